/*
 * Looks up bank branch details for an IFSC code typed by the user. Pressing verify checks that the
 * field is not blank, shows a spinning loader and sends a GET request to the ifscapi endpoint.
 * IfscSuccessListener and ProgressErrorListener both receive this fragment and reach its public
 * views, detail layout and progressDialog through it. Shortening the code below 11 characters
 * hides the detail layout, so an earlier lookup's details never sit beside a changed code.
 */
package app.bills;

import network.VolleySingleton;
import common.util.AppUtils;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.romainpiel.shimmer.ShimmerTextView;

import app.config.ApiConfig;
import app.util.AepsHelper;

import java.util.Objects;

public class IfscVerificationFragment extends Fragment implements View.OnClickListener {

    // fragment argument keys
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public Button verifyButton;
    public TextInputLayout ifscLayout;
    public TextInputEditText ifscInput;
    /**
     * ifscCode holds the text last submitted through the verify button.
     */
    public String ifscCode = "", extraCode = "", extraValue = "";
    /**
     * Created along with the view; nothing here starts it.
     */
    public com.romainpiel.shimmer.Shimmer loader;


    public LinearLayout detailLayout;

    /**
     * Public so that listeners holding this fragment can fill them.
     */
    public ShimmerTextView branchNameText;
    public ShimmerTextView cityText;
    public ShimmerTextView districtText;
    public ShimmerTextView stateText;
    public ShimmerTextView contactText;
    public ShimmerTextView bankNameText;
    public ShimmerTextView bankCodeText;
    public ShimmerTextView ifscText;
    public ShimmerTextView addressText;


    /**
     * Kept on the fragment rather than in a local because the listeners are given only the
     * fragment.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString(ARG_PARAM1);
            String param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View v = inflater.inflate(R.layout.fragment_ifsc_verification, container, false);
        verifyButton = v.findViewById(R.id.btn_verify);
        ifscLayout = v.findViewById(R.id.til_ifsc);
        ifscInput = v.findViewById(R.id.edt_ifsc);
        detailLayout = v.findViewById(R.id.lay_ifsc_detail);
        branchNameText = v.findViewById(R.id.txt_branch_name);
        cityText = v.findViewById(R.id.txt_city);
        districtText = v.findViewById(R.id.txt_district);
        stateText = v.findViewById(R.id.txt_state);
        contactText = v.findViewById(R.id.txt_contact);
        bankNameText = v.findViewById(R.id.txt_bank_name);
        bankCodeText = v.findViewById(R.id.txt_bankcode);
        ifscText = v.findViewById(R.id.txt_ifsc);
        addressText = v.findViewById(R.id.txt_address);


        loader = new com.romainpiel.shimmer.Shimmer();
        // Only onTextChanged acts; the other two callbacks exist because TextWatcher requires
        // them.
        ifscInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A full IFSC code has 11 characters, so deleting one character from a looked-up
                // code hides its details.
                if (s.length() < 11) {
                    detailLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The fragment itself handles the click, and onClick filters by view id.
        verifyButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_verify) {
            ifscCode = AppUtils.textOf(ifscInput);
            // A blank code sets the field error, moves focus to the field and sends nothing.
            if (ifscCode.equalsIgnoreCase("")) {
                ifscLayout.setError("Please Enter IFSC Code");
                ifscInput.requestFocus();
            } else {
                // Clears any earlier "Please Enter IFSC Code" error before the lookup starts.
                ifscLayout.setErrorEnabled(false);
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    // An indeterminate dialog with no title or message, then given the custom
                    // two-ring loader layout.
                    progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView image1 = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView image2 = progressDialog.findViewById(R.id.outerRingClockImageView);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                    image2.startAnimation(animation);
                    Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                    image1.startAnimation(animation2);
                    // Colour 0 is transparent, leaving only the loader rings visible.
                    Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                    StringBuilder txnBuild = new StringBuilder();
                    AppUtils.appendAll(txnBuild, ApiConfig.baseUrl, "ifscapi.aspx?", "member_id=");
                    // The IFSC code is URL-encoded with Uri.encode, while the member id from
                    // AepsHelper is appended as held.
                    txnBuild.append(AepsHelper.memberId).append("&ifsc_code=").append(Uri.encode(ifscCode));

                    IfscSuccessListener successListener = new IfscSuccessListener(this);
                    ProgressErrorListener errorListener = new ProgressErrorListener(this);
                    // method 0: GET request
                    com.android.volley.Request ifscRequest = new com.android.volley.toolbox.StringRequest(0, txnBuild.toString(), successListener, errorListener);

                    com.android.volley.RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
                    // Sets a 60-second timeout, one retry and a backoff multiplier of 1.
                    ifscRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, 1, 1.0F));
                    queue.add(ifscRequest);
                } else {
                    // When offline, only a toast appears and no dialog is shown.
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
