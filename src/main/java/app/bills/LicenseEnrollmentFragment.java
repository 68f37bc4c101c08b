/*
 * A three-step enrollment form in which stepIndex, from 0 to 2, decides which of the personal,
 * address and document layouts is visible and which state the StateProgressBar shows. Next moves
 * one step forward, capped at the last step, and previous moves one step back. After either move,
 * the whole screen is redrawn for the new step. The previous button is disabled on step 0, which
 * keeps the index from going below zero.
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

public class LicenseEnrollmentFragment extends Fragment implements View.OnClickListener {
    // fragment argument keys
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public StateProgressBar progressBar;
    public LinearLayout personalLayout;
    public LinearLayout addressLayout;
    public LinearLayout documentLayout;
    public Button nextButton, previousButton;

    /**
     * 0 is personal information, 1 is address and 2 is documents, matching progress bar states ONE
     * to THREE.
     */
    public int stepIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString(ARG_PARAM1);
            String param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_food_license_enrollment, container, false);
        progressBar = v.findViewById(R.id.statprogress_bar);
        personalLayout = v.findViewById(R.id.lay_personal_information);
        addressLayout = v.findViewById(R.id.lay_address_information);
        documentLayout = v.findViewById(R.id.lay_document);
        LinearLayout buttonLayout = v.findViewById(R.id.lay_buttons);
        nextButton = v.findViewById(R.id.btn_next);
        previousButton = v.findViewById(R.id.btn_previous);
        Button submitButton = v.findViewById(R.id.btn_send);

        // The opening state matches step 0: the personal section is shown and going back is
        // disabled.
        personalLayout.setVisibility(View.VISIBLE);
        previousButton.setEnabled(false);
        // Both buttons share onClick, which switches on the view id.
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_next:

                // Capped at 2, so on the last step next leaves the index at 2 and simply redraws
                // step three.
                if (stepIndex < 2) {
                    stepIndex = stepIndex + 1;
                }
                if (stepIndex == 0) {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    previousButton.setEnabled(false);
                    personalLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (stepIndex == 1) {
                    // For example, from step 0 next gives 1, which sets the bar to TWO, enables
                    // previous and shows only the address section.
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    previousButton.setEnabled(true);
                    personalLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                } else if (stepIndex == 2) {
                    // Reached from step 1 or by repeated next presses on step 2; only the document
                    // section is visible.
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                    previousButton.setEnabled(true);
                    personalLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_previous:

                // There is no lower bound here; going back depends on the button being disabled at
                // step 0, so from 1 this gives 0 and disables previous again.
                stepIndex = stepIndex - 1;
                if (stepIndex == 0) {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    // Disabling the button at step 0 is what stops another press from making the
                    // index -1.
                    previousButton.setEnabled(false);
                    personalLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (stepIndex == 1) {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    // Going back from step 2 lands here, with previous still enabled so step 0
                    // stays reachable.
                    previousButton.setEnabled(true);
                    personalLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    documentLayout.setVisibility(View.GONE);
                } else if (stepIndex == 2) {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                    previousButton.setEnabled(true);
                    personalLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.VISIBLE);
                }

                break;
        }

    }
}
