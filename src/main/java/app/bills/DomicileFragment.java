/*
 * Drives a four-step form for a domicile certificate request and posts it to the server. Clicks on
 * next and previous move a step counter between 0 and 3, and each step shows one of four section
 * layouts and sets the matching state on the progress bar. Two radio buttons decide whether the
 * "to year" input is shown. The send button calls submitForm, which queues a FormRequest that
 * reads this fragment's public string fields when Volley encodes the body, shows the server's
 * answer, and hands failures to DomicileErrorListener.
 */
package app.bills;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.kofigyan.stateprogressbar.StateProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * Acts as its own click listener for the navigation, send and radio buttons, dispatching on view
 * id in onClick.
 */
public class DomicileFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    // UI
    public StateProgressBar progressBar;
    /**
     * The four form sections; after any navigation click, the branch chosen by step makes one of
     * them visible and the other three gone.
     */
    public LinearLayout personalInfoLayout, addressInfoLayout, otherInfoLayout, documentLayout;
    public Button nextButton, previousButton;
    public TextInputLayout toYearLayout;
    public RadioButton toBirthRadio, toYearRadio;

    // VALUE
    public int step = 0;
    // the service request that btn_send posts (FormRequest)
    public ProgressDialog progressDialog;
    /**
     * FormRequest reads these when the request body is built; starting them as empty strings means
     * no parameter is sent as null.
     */
    public String serviceType = "Domicile Certificate", amount = "", date = "", rrnNumber = "", oldMap = "", newMap = "",
            description = "", aadharImage = "", tokenCount = "", bankName = "", type = "Domicile", ticketNumber = "";

    public DomicileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_domicile_certificate, container, false);

        // FIND
        progressBar = (StateProgressBar) view.findViewById(R.id.statprogress_bar);
        personalInfoLayout = view.findViewById(R.id.lay_personal_information);
        addressInfoLayout = view.findViewById(R.id.lay_address_information);
        otherInfoLayout = view.findViewById(R.id.lay_other_information);
        documentLayout = view.findViewById(R.id.lay_document);
        LinearLayout buttonLayout = view.findViewById(R.id.lay_buttons);

        toYearLayout = view.findViewById(R.id.til_to_year);

        RadioGroup residentDateRadioGroup = view.findViewById(R.id.rg_resident_date);

        toBirthRadio = view.findViewById(R.id.rb_to_birth);
        toYearRadio = view.findViewById(R.id.rb_to_year);

        nextButton = view.findViewById(R.id.btn_next);
        previousButton = view.findViewById(R.id.btn_previous);
        Button submitButton = view.findViewById(R.id.btn_send);

        // INITIALIZE
        personalInfoLayout.setVisibility(View.VISIBLE);
        // The form opens on step 0, the personal section, where there is nothing to go back to.
        previousButton.setEnabled(false);

        // SETUP
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        toBirthRadio.setOnClickListener(this);
        toYearRadio.setOnClickListener(this);
        // Every clickable view routes to onClick, which tells them apart by getId.
        submitButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        // mark the lifecycle callback as handled
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Local aliases for the four progress bar states, matching step values 0 to 3.
        StateProgressBar.StateNumber one = StateProgressBar.StateNumber.ONE;
        StateProgressBar.StateNumber two = StateProgressBar.StateNumber.TWO;
        StateProgressBar.StateNumber three = StateProgressBar.StateNumber.THREE;
        StateProgressBar.StateNumber four = StateProgressBar.StateNumber.FOUR;
        switch (v.getId()) {
            case R.id.btn_next:
                // Caps step at 3, so a next click on the last section leaves step at 3 and simply
                // reruns the step 3 branch.
                if ((step < 3)) {
                    step++;
                }

                // Each branch sets the bar state, enables previous on every step but 0, and shows
                // only that step's section; the btn_previous case repeats the same table.
                if (step == 0) {
                    progressBar.setCurrentStateNumber(one);
                    previousButton.setEnabled(false);

                    personalInfoLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (step == 1) {
                    progressBar.setCurrentStateNumber(two);
                    previousButton.setEnabled(true);

                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                    otherInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (step == 2) {
                    progressBar.setCurrentStateNumber(three);
                    previousButton.setEnabled(true);

                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                } else if (step == 3) {
                    progressBar.setCurrentStateNumber(four);
                    previousButton.setEnabled(true);

                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_previous:
                // No lower bound is checked here; previous is disabled whenever step becomes 0, so
                // this button cannot take it below 0.
                step--;

                if (step == 0) {
                    progressBar.setCurrentStateNumber(one);
                    previousButton.setEnabled(false);

                    personalInfoLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (step == 1) {
                    progressBar.setCurrentStateNumber(two);
                    previousButton.setEnabled(true);

                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                    otherInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (step == 2) {
                    progressBar.setCurrentStateNumber(three);
                    previousButton.setEnabled(true);

                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                } else if (step == 3) {
                    progressBar.setCurrentStateNumber(four);
                    previousButton.setEnabled(true);

                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_send:
                // Sending is not tied to a step; the click does not check which section is
                // showing.
                submitForm();
                break;

            case R.id.rb_to_birth:
                // isChecked is read after the click has already toggled the radio, so a click that
                // checks "to birth" hides the input.
                if (toBirthRadio.isChecked()) {
                    toYearLayout.setVisibility(View.GONE);
                } else {
                    toYearLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb_to_year:
                if (toYearRadio.isChecked()) {
                    toYearLayout.setVisibility(View.VISIBLE);
                } else {
                    toYearLayout.setVisibility(View.GONE);
                }
                // the "to birth" state decides the final visibility
                if (toBirthRadio.isChecked()) {
                    toYearLayout.setVisibility(View.GONE);
                } else {
                    toYearLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /** Sends the form as a service request and shows the server's answer. */
    public void submitForm() {
        // With no network the method returns before any dialog is shown, so there is nothing to
        // dismiss.
        if (!AepsHelper.isNetworkAvailable(getActivity())) {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            return;
        }
        // Indeterminate and not cancelable, drawn with the custom loader layout; it closes only
        // when the answer listener below or DomicileErrorListener, which receives the same dialog,
        // dismisses it.
        progressDialog = ProgressDialog.show(getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        Response.Listener<String> answerListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the loader closes even when the body is not the
                // expected JSON.
                progressDialog.dismiss();
                try {
                    // The answer is a JSON array whose first object carries Status and Message;
                    // Status "True" in any letter case counts as success, and any other value
                    // shows Message as an error.
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                        AepsHelper.showSuccessMessage(getActivity(), jsonObject.getString("Message"));
                    } else {
                        AepsHelper.showErrorMessage(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A body that is not such an array, or lacks one of the keys, only logs the
                    // trace; the user sees no message.
                    e.printStackTrace();
                }
            }
        };
        // The form values are not captured here; FormRequest keeps this fragment and reads its
        // fields when Volley asks for the parameters.
        FormRequest request = new FormRequest(this, Request.Method.POST, ApiConfig.baseUrl + "domicileapi.aspx", answerListener,
                new DomicileErrorListener(this, progressDialog));
        // Volley's policy: 60 s for the first attempt and one retry, and with backoff multiplier
        // 1.0 the retry's timeout grows to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // The shared queue runs the request off the main thread and delivers the listener
        // callbacks back on it.
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }
}
