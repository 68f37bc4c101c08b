package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.kofigyan.stateprogressbar.StateProgressBar;

/**
 * Four-step form. The value of step, 0 to 3, decides which section layout is visible and which
 * progress-bar state is shown.
 */
public class DomicileFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    // UI
    public StateProgressBar progressBar;
    /**
     * The four sections in order. After any Next or Previous click exactly one is visible.
     */
    public LinearLayout personalInfoLayout, addressInfoLayout, otherInfoLayout, documentLayout;
    public Button nextButton, previousButton;
    public TextInputLayout toYearLayout;
    public RadioButton toBirthRadio, toYearRadio;

    // VALUE
    public int step = 0;

    public DomicileFragment() {
        // Required empty public constructor
    }

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        Bundle arguments = this.h;
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            this.h.getString(ARG_PARAM2);
        }
    }

    @Override
    public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Previous is disabled at step 0. That keeps step from going below 0, since the Previous
        // case has no lower bound of its own.
        previousButton.setEnabled(false);

        // SETUP
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        toBirthRadio.setOnClickListener(this);
        toYearRadio.setOnClickListener(this);

        return view;
    }

    @Override
    public void P() {
        // mark the lifecycle callback as handled
        E = true;
    }

    @Override
    public void onClick(View v) {
        // States ONE to FOUR match steps 0 to 3.
        StateProgressBar.b_2 one = StateProgressBar.b_2.ONE;
        StateProgressBar.b_2 two = StateProgressBar.b_2.TWO;
        StateProgressBar.b_2 three = StateProgressBar.b_2.THREE;
        StateProgressBar.b_2 four = StateProgressBar.b_2.FOUR;
        switch (v.getId()) {
            case R.id.btn_next:
                // Step is capped at 3. Pressing Next on the last section re-applies the step 3
                // views.
                if ((step < 3)) {
                    step++;
                }

                if (step == 0) {
                    progressBar.setCurrentStateNumber(one);
                    previousButton.setEnabled(false);

                    personalInfoLayout.setVisibility(View.VISIBLE);
                    addressInfoLayout.setVisibility(View.GONE);
                    otherInfoLayout.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                } else if (step == 1) {
                    progressBar.setCurrentStateNumber(two);
                    // Enabled from step 1 on, so Previous can again take step back toward 0.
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
                // The only guard against a negative step is that Previous is disabled at step 0.
                step--;

                if (step == 0) {
                    progressBar.setCurrentStateNumber(one);
                    // Back at the first section, Previous is disabled again to keep the lower
                    // bound.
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

            case R.id.rb_to_birth:
                // A checked "to birth" hides the to-year field. Otherwise the field is shown.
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


}
