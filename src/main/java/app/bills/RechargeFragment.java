/*
 * Drives the recharge form. Each edit to the number clears the previous operator and circle, and a
 * number of exactly ten characters queues an operator lookup whose listener receives this fragment
 * to fill them. The Browse Plans tap opens BrowsePlanActivity only once both operatorSet and
 * circleSet are true, passing the selected codes. Back on this screen, onResume moves
 * AepsHelper.selectedAmount into the amount field.
 */
package app.bills;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.BrowsePlanActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * Mobile recharge (the retailer's "Mobile Recharge" tile): a full ten-digit number is looked up
 * (operatorfetch.aspx, OperatorLookupListener) and its operator and circle are shown; "Browse
 * Plans" opens BrowsePlanActivity for them, and the plan chosen there fills the amount.
 */
public class RechargeFragment extends Fragment {
    public TextInputLayout numberLayout;
    public TextInputEditText numberField, amountField;
    public TextView operatorView, circleView, browsePlanView;
    /**
     * These start empty rather than null until the lookup listener assigns them.
     */
    public String operatorName = "", operatorCode = "", circleName = "", circleCode = "";
    /**
     * The intent to BrowsePlanActivity carries these selected codes, not operatorCode and
     * circleCode.
     */
    public String selectedOperatorCode = "", selectedCircleCode = "";
    /**
     * Both flags reset on every edit, and nothing in this class sets them true. Browse Plans
     * therefore waits on the lookup listener.
     */
    public boolean operatorSet, circleSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        numberLayout = view.findViewById(R.id.til_recharge_mobile);
        numberField = view.findViewById(R.id.edt_recharge_mobile);
        amountField = view.findViewById(R.id.edt_recharge_amount);
        operatorView = view.findViewById(R.id.txt_recharge_operator);
        circleView = view.findViewById(R.id.txt_recharge_circle);
        browsePlanView = view.findViewById(R.id.txt_browse_plan);

        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                numberLayout.setError(null);
                // The reset happens before the length test so an old result cannot survive an
                // edit. For example, deleting one digit from a ten-digit number leaves nine
                // characters, clears both flags and sends no lookup.
                operatorSet = circleSet = false;
                operatorView.setText("");
                circleView.setText("");
                // Only exactly 10 triggers a lookup, and every return to ten characters, such as
                // after a paste, sends a new one. An eleventh character clears the result without
                // looking anything up.
                if (s.length() == 10) {
                    lookupOperator(s.toString());
                }
            }
        });

        browsePlanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = numberField.getText().toString();
                // Checks run in order: empty, then short, then lookup done. A full number whose
                // lookup has not finished matches no branch, so the tap does nothing.
                if (number.isEmpty()) {
                    numberLayout.setError("Enter Mobile Number");
                } else if (number.length() < 10) {
                    numberLayout.setError("Enter 10-Digit Mobile Number");
                } else if (operatorSet && circleSet) {
                    Intent intent = new Intent(getActivity(), BrowsePlanActivity.class);
                    intent.putExtra("operator_name", operatorName);
                    intent.putExtra("operator_code", selectedOperatorCode);
                    intent.putExtra("circle_code", selectedCircleCode);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /** The amount of the plan chosen in BrowsePlanActivity (BrowsePlanAdapter), taken once. */
    @Override
    public void onResume() {
        super.onResume();
        // selectedAmount must be non-null here. It is cleared after copying, so a later resume
        // does not overwrite an amount the user has since typed.
        if (!AepsHelper.selectedAmount.equalsIgnoreCase("")) {
            amountField.setText(AepsHelper.selectedAmount);
            AepsHelper.selectedAmount = "";
        }
    }

    public void lookupOperator(String number) {
        // When offline, PlanRequest shows the offline toast and no loader opens.
        if (!PlanRequest.online(getActivity())) {
            return;
        }
        final ProgressDialog dialog = PlanRequest.showLoader(getActivity());
        String url = ApiConfig.baseUrl + "operatorfetch.aspx?" + "Member_ID=" + AepsHelper.memberId + "&Tpass=" + AepsHelper.tpassword
                + "&MobileNo=" + number;
        // A failed lookup only closes the loader, leaving the operator and circle blank and both
        // flags false.
        StringRequest request = new StringRequest(Request.Method.GET, url, new OperatorLookupListener(this, dialog), error -> dialog.dismiss());
        // The lookup waits up to 60 s, then makes one retry with a 120 s timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getRequestQueue(getActivity()).add(request);
    }
}
