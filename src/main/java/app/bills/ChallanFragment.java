/*
 * Builds the challan screen: onCreateView inflates the layout, looks up its views and, when
 * AepsHelper's challan theme switch holds "True" in any letter case, applies the colors and texts
 * held in AepsHelper's static strings, skipping each one left empty. The fragment then registers
 * itself as the click listener of the circle selector and the proceed button, so both taps arrive
 * in its onClick.
 */
package app.bills;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;

import app.util.AepsHelper;

public class ChallanFragment extends Fragment implements View.OnClickListener {
    public String selectedCircle = "";
    public TextView selectCircle, title;
    public LinearLayout linearLayout3, linearLayout1, linearLayout2;
    public Button proceedButton;

    /**
     * The framework recreates fragments through a public no-argument constructor, for example
     * after a configuration change, so setup must stay out of it.
     */
    public ChallanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_challan, container, false);

        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        selectCircle = view.findViewById(R.id.selectCircle);
        title = view.findViewById(R.id.txt_title);

        linearLayout1 = view.findViewById(R.id.linear_layout_challan_1);
        linearLayout2 = view.findViewById(R.id.linear_layout_challan_2);
        linearLayout3 = view.findViewById(R.id.linear_layout_challan_3);
        proceedButton = view.findViewById(R.id.btn_proceed);

        // Two gates apply: an empty switch value and any value other than "True" both keep the
        // layout's own colors and texts. Each AepsHelper string is called on directly, so each
        // must be non-null here.
        if (!AepsHelper.challanThemeEnabled.equalsIgnoreCase("")) {
            if (AepsHelper.challanThemeEnabled.equalsIgnoreCase("True")) {
                if (!AepsHelper.challanLayoutColor.equalsIgnoreCase("")) {
                    // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color
                    // name and throws IllegalArgumentException on anything else, so every
                    // non-empty color string must use one of them.
                    linearLayout1.setBackgroundColor(Color.parseColor(AepsHelper.challanLayoutColor));
                    linearLayout2.setBackgroundColor(Color.parseColor(AepsHelper.challanLayoutColor));
                }
                if (!AepsHelper.challanTitleColor.equalsIgnoreCase("")) {
                    title.setTextColor(Color.parseColor(AepsHelper.challanTitleColor));
                }
                if (!AepsHelper.challanButtonTextColor.equalsIgnoreCase("")) {
                    proceedButton.setTextColor(Color.parseColor(AepsHelper.challanButtonTextColor));
                }
                if (!AepsHelper.challanButtonColor.equalsIgnoreCase("")) {
                    proceedButton.setBackgroundColor(Color.parseColor(AepsHelper.challanButtonColor));
                }
                if (!AepsHelper.challanLayout3Color.equalsIgnoreCase("")) {
                    // getCurrent returns the drawable now shown, which for a state list is the one
                    // matching the view's state; the cast needs it to be a GradientDrawable, and
                    // setColor changes only its fill.
                    GradientDrawable gradientDrawable = (GradientDrawable) linearLayout3.getBackground().getCurrent();
                    gradientDrawable.setColor(Color.parseColor(AepsHelper.challanLayout3Color));
                }
                if (!AepsHelper.challanTitleText.equalsIgnoreCase("")) {
                    title.setText(AepsHelper.challanTitleText);
                }
                if (!AepsHelper.challanButtonText.equalsIgnoreCase("")) {
                    proceedButton.setText(AepsHelper.challanButtonText);
                }
            }
        }

        selectCircle.setOnClickListener(this);
        proceedButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
