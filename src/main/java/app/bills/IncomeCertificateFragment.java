/*
 * Runs a five-step income-certificate form. One counter, currentStep from 0 to 4, drives the step
 * shown on a StateProgressBar and which one of five section layouts is visible. Next and Previous
 * change the counter and then show the state for the new value. The Previous button is disabled on
 * the first step, which keeps the counter from going below 0.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;
import com.kofigyan.stateprogressbar.StateProgressBar;

public class IncomeCertificateFragment extends Fragment implements View.OnClickListener {
    public StateProgressBar stateProgressBar;
    /**
     * One layout per step in order: personal, address, business, income, documents. Exactly one
     * should be visible at a time.
     */
    public LinearLayout personalInfoLayout, addressInfoLayout, businessInfoLayout, incomeInfoLayout, documentLayout;
    public Button nextButton, previousButton;
    /**
     * Zero-based step index. Step n maps to state number n + 1, so step 2 shows THREE and the
     * business layout.
     */
    public int currentStep = 0;
    public IncomeCertificateFragment() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fragment_income_certificate, container, false);
        stateProgressBar = rootView.findViewById(R.id.statprogress_bar);
        
        
        personalInfoLayout = rootView.findViewById(R.id.lay_personal_information);
        addressInfoLayout = rootView.findViewById(R.id.lay_address_information);
        businessInfoLayout = rootView.findViewById(R.id.lay_bussiness_information);
        incomeInfoLayout = rootView.findViewById(R.id.lay_income_information);
        documentLayout = rootView.findViewById(R.id.lay_document);
        
        LinearLayout buttonsLay = rootView.findViewById(R.id.lay_buttons);
        nextButton = rootView.findViewById(R.id.btn_next);
        previousButton = rootView.findViewById(R.id.btn_previous);
        Button sendButton = rootView.findViewById(R.id.btn_send);
        
        // Only the first layout is made visible here; the others depend on the layout XML until
        // the first button press sets all five explicitly.
        personalInfoLayout.setVisibility(View.VISIBLE);
        // Previous starts disabled because the form opens on step 0, and each branch of onClick
        // sets it again.
        previousButton.setEnabled(false);
        
        
        // Only next and previous get this click handler, so onClick's switch has just those two
        // cases.
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        
        
       
        return rootView;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        StateProgressBar.StateNumber one = StateProgressBar.StateNumber.ONE;
        StateProgressBar.StateNumber two = StateProgressBar.StateNumber.TWO;
        StateProgressBar.StateNumber three = StateProgressBar.StateNumber.THREE;
        StateProgressBar.StateNumber four = StateProgressBar.StateNumber.FOUR;
        StateProgressBar.StateNumber five = StateProgressBar.StateNumber.FIVE;
        switch (v.getId()) {
            case R.id.btn_next:
                
                // Next stops at step 4. Pressing it on the last step keeps currentStep at 4 and
                // redraws step five unchanged.
                if (currentStep < 4) 
                    currentStep++;
                if (currentStep == 0) {
                    
                    stateProgressBar.setCurrentStateNumber(one);
                    previousButton.setEnabled(false);
                    
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 1) {
                    stateProgressBar.setCurrentStateNumber(two);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 2) {
                    stateProgressBar.setCurrentStateNumber(three);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.VISIBLE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 3) {
                    stateProgressBar.setCurrentStateNumber(four);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 4) {
                    stateProgressBar.setCurrentStateNumber(five);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                    
                }
                break;
            case R.id.btn_previous:
                
                // No lower bound here; this relies on Previous being disabled at step 0 so the
                // counter stays at 0 or above.
                currentStep--;
                // Going back to step 0 disables Previous again, which is what stops a further
                // press from taking the counter to -1.
                if (currentStep == 0) {
                    
                    stateProgressBar.setCurrentStateNumber(one);
                    previousButton.setEnabled(false);
                    
                    personalInfoLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 1) {
                    stateProgressBar.setCurrentStateNumber(two);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.VISIBLE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 2) {
                    stateProgressBar.setCurrentStateNumber(three);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.VISIBLE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 3) {
                    stateProgressBar.setCurrentStateNumber(four);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                    
                }
                else if (currentStep == 4) {
                    stateProgressBar.setCurrentStateNumber(five);
                    previousButton.setEnabled(true);
                    
                    personalInfoLayout.setVisibility(View.GONE);
                    addressInfoLayout.setVisibility(View.GONE);
                    businessInfoLayout.setVisibility(View.GONE);
                    incomeInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                    
                }
                
                break;
        }
        
        
    }
}
