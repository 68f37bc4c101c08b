/*
 * Steps a PAN application form through five panels, showing one LinearLayout at a time and keeping
 * a StateProgressBar in step with it. currentStep, from 0 to 4, is the only wizard state; onClick
 * moves it for the next and previous buttons and then redraws the panel that matches it. The
 * spinner listener records a code parallel to applicationTypes. Code 3 shows a checkbox panel at
 * once, and when steps 1 and 4 are drawn it shows the PAN number field and hides the AO panel.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * Handles both wizard buttons in one onClick keyed on the view id.
 */
public class PanCardNsdlFragment extends Fragment implements View.OnClickListener {

    public StateProgressBar progressBar;
    /**
     * Index of the visible panel, 0 to 4; step n shows progress-bar state n+1.
     */
    public int currentStep = 0;
    public LinearLayout applicationInfoLayout, personalInfoLayout, addressInfoLayout,
            officeAddressLayout, documentLayout, aoLayout, checkboxLayout;
    public Button nextButton, previousButton;
    /**
     * applicationTypeCodes runs parallel to this array: spinner position i maps to
     * applicationTypeCodes[i], so the third entry gives code 3.
     */
    public String[] applicationTypes = {"New PAN - Indian Citizen(Form 49A)",
            "New PAN - Foreign Citizen(Form 49AA)",
            "Changes or Correction in Existinf PAN Data"};
    public String[] applicationTypeCodes = {"1", "2", "3"};
    /**
     * Empty until the spinner reports a selection. Every check below tests only for 3, so an empty
     * code is treated the same as 1 or 2.
     */
    public String selectedTypeCode = "";
    public SearchableSpinner applicationTypeSpinner;
    public TextInputLayout panNumberLayout;

    public PanCardNsdlFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pan_card_nsdl, container, false);

        progressBar = (StateProgressBar) view.findViewById(R.id.statprogress_bar);
        applicationInfoLayout = (LinearLayout) view.findViewById(R.id.lay_application_information);
        personalInfoLayout = (LinearLayout) view.findViewById(R.id.lay_personal_information);
        addressInfoLayout = (LinearLayout) view.findViewById(R.id.lay_address_information);
        officeAddressLayout = (LinearLayout) view.findViewById(R.id.lay_office_address_information);
        documentLayout = (LinearLayout) view.findViewById(R.id.lay_document);
        LinearLayout buttonsLayout = (LinearLayout) view.findViewById(R.id.lay_buttons);
        checkboxLayout = (LinearLayout) view.findViewById(R.id.lay_checkbox);
        aoLayout = (LinearLayout) view.findViewById(R.id.lay_ao);
        applicationTypeSpinner = (SearchableSpinner) view.findViewById(R.id.sp_application_type);
        panNumberLayout = (TextInputLayout) view.findViewById(R.id.til_pan_number);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        previousButton = (Button) view.findViewById(R.id.btn_previous);
        Button sendButton = (Button) view.findViewById(R.id.btn_send);

        // The start state is step 0: the first panel shown and the previous button disabled. The
        // other panels take their starting visibility from the layout XML.
        applicationInfoLayout.setVisibility(View.VISIBLE);
        previousButton.setEnabled(false);

        applicationTypeSpinner.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, applicationTypes));

        applicationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the checkbox panel reacts at once; the PAN number field and the AO panel
                // follow the code only when step 1 or step 4 is next drawn.
                selectedTypeCode = applicationTypeCodes[i];
                if (selectedTypeCode.equalsIgnoreCase("3")) {
                    checkboxLayout.setVisibility(View.VISIBLE);
                } else {
                    checkboxLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

        // Local names for the five progress-bar states, one per step.
        StateProgressBar.StateNumber onestep = StateProgressBar.StateNumber.ONE;
        StateProgressBar.StateNumber twostep = StateProgressBar.StateNumber.TWO;
        StateProgressBar.StateNumber threestep = StateProgressBar.StateNumber.THREE;
        StateProgressBar.StateNumber fourstep = StateProgressBar.StateNumber.FOUR;
        StateProgressBar.StateNumber fivestep = StateProgressBar.StateNumber.FIVE;

        switch (view.getId()) {
            case R.id.btn_next:
                // Next stops at 4, so on the last step a tap redraws step 4 without moving.
                if (currentStep < 4)
                    currentStep++;
                // Each branch shows exactly one of the five main panels and hides the other four,
                // so the display is rebuilt from currentStep alone, not from what was visible
                // before.
                if (currentStep == 0) {
                    progressBar.setCurrentStateNumber(onestep);
                    previousButton.setEnabled(false);
                    applicationInfoLayout.setVisibility(View.VISIBLE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (currentStep == 1) {
                    progressBar.setCurrentStateNumber(twostep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    // Type code 3 shows the PAN number field on the personal panel; any other code
                    // hides it.
                    if (selectedTypeCode.equalsIgnoreCase("3")) {
                        panNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        panNumberLayout.setVisibility(View.GONE);
                    }
                } else if (currentStep == 2) {
                    progressBar.setCurrentStateNumber(threestep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (currentStep == 3) {
                    progressBar.setCurrentStateNumber(fourstep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                } else if (currentStep == 4) {
                    progressBar.setCurrentStateNumber(fivestep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                    // Type code 3 hides the AO panel on the document step; codes 1 and 2, or no
                    // selection, show it.
                    if (selectedTypeCode.equalsIgnoreCase("3")) {
                        aoLayout.setVisibility(View.GONE);
                    } else {
                        aoLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_previous:
                // There is no lower bound here; it relies on the previous button being disabled
                // whenever step 0 is drawn. Example: from step 1 the decrement reaches 0 and the
                // branch below switches the button off again.
                currentStep--;
                // These branches repeat the drawing done for the next button, step by step, so a
                // change to one step's panels has to be made in both places.
                if (currentStep == 0) {
                    progressBar.setCurrentStateNumber(onestep);
                    previousButton.setEnabled(false);
                    applicationInfoLayout.setVisibility(View.VISIBLE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (currentStep == 1) {
                    progressBar.setCurrentStateNumber(twostep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    if (selectedTypeCode.equalsIgnoreCase("3")) {
                        panNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        panNumberLayout.setVisibility(View.GONE);
                    }
                } else if (currentStep == 2) {
                    progressBar.setCurrentStateNumber(threestep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (currentStep == 3) {
                    progressBar.setCurrentStateNumber(fourstep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                } else if (currentStep == 4) {
                    progressBar.setCurrentStateNumber(fivestep);
                    previousButton.setEnabled(true);
                    applicationInfoLayout.setVisibility(View.GONE);
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    officeAddressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                    if (selectedTypeCode.equalsIgnoreCase("3")) {
                        aoLayout.setVisibility(View.GONE);
                    } else {
                        aoLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
