/*
 * Steps through a four-page Udyog Aadhaar form with next and previous buttons, keeping currentStep
 * (0 to 3) in step with the StateProgressBar and showing exactly one of the four page layouts.
 * Both click paths change currentStep first and then apply the same per-step view state. Step n
 * shows page n+1 and state number n+1, and previous is disabled only on step 0.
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

public class UdyogAadhaarFragment extends Fragment implements View.OnClickListener {

    public StateProgressBar progressBar;
    public LinearLayout firstPage;
    public LinearLayout secondPage;
    public LinearLayout thirdPage;
    public LinearLayout fourthPage;
    public Button nextButton;
    public Button previousButton;
    /**
     * Zero-based step, where 0 is the first page. It starts at 0 while onCreateView shows the
     * first page, so the two agree when the view is created.
     */
    public int currentStep = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument values are read and discarded; nothing here stores them.
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_udyog_aadhar_registration, container, false);
        progressBar = view.findViewById(R.id.statprogress_bar);
        firstPage = view.findViewById(R.id.lay_first_page);
        secondPage = view.findViewById(R.id.lay_second_page);
        thirdPage = view.findViewById(R.id.lay_third_page);
        fourthPage = view.findViewById(R.id.lay_fourth_page);
        LinearLayout buttonsLayout = view.findViewById(R.id.lay_buttons);
        nextButton = view.findViewById(R.id.btn_next);
        previousButton = view.findViewById(R.id.btn_previous);
        Button sendButton = view.findViewById(R.id.btn_send);

        // Only the first page is made visible here. The other pages keep the visibility the layout
        // gives them until the first click.
        firstPage.setVisibility(View.VISIBLE);
        // Previous starts disabled, which keeps currentStep from going below 0, because the
        // previous branch decrements without a bound.
        previousButton.setEnabled(false);

        // Only next and previous use this listener; onClick ignores any other view id.
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        return  view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next){
            // Next stops at 3. On the last page a click leaves currentStep at 3 and reapplies the
            // fourth page, for example 2 → 3 → 3.
            if (currentStep < 3){
                currentStep++;
            }
            if (currentStep == 0){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                previousButton.setEnabled(false);
                firstPage.setVisibility(View.VISIBLE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.GONE);
                fourthPage.setVisibility(View.GONE);
            }else if (currentStep == 1){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                previousButton.setEnabled(true);
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.VISIBLE);
                thirdPage.setVisibility(View.GONE);
                fourthPage.setVisibility(View.GONE);
            }else if (currentStep == 2){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                previousButton.setEnabled(true);
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.VISIBLE);
                fourthPage.setVisibility(View.GONE);
            }else if (currentStep == 3){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                previousButton.setEnabled(true);
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.GONE);
                fourthPage.setVisibility(View.VISIBLE);
            }
        }else if (id == R.id.btn_previous){
            // There is no lower bound here; the code relies on previous being disabled at step 0.
            // For example, from step 1 a click moves to 0 and disables previous again.
            currentStep--;
            // These four branches repeat those of the next path, so a change to one step's view
            // state must be made in both places.
            if (currentStep == 0){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                previousButton.setEnabled(false);
                firstPage.setVisibility(View.VISIBLE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.GONE);
                fourthPage.setVisibility(View.GONE);
            }else if (currentStep == 1){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                previousButton.setEnabled(true);
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.VISIBLE);
                thirdPage.setVisibility(View.GONE);
                fourthPage.setVisibility(View.GONE);
            }else if (currentStep == 2){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                previousButton.setEnabled(true);
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.VISIBLE);
                fourthPage.setVisibility(View.GONE);
            }else if (currentStep == 3){
                progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                previousButton.setEnabled(true);
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.GONE);
                fourthPage.setVisibility(View.VISIBLE);
            }
        }
    }

}
