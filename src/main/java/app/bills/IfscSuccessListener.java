/*
 * Shows an IFSC lookup answer: on a true Status the detail block is made visible and filled from
 * the upper-case keys; otherwise the block is hidden and Message is shown. The loader closes
 * before parsing.
 */
package app.bills;

import android.view.View;

import app.util.AepsHelper;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bank branch of an IFSC code (ifscapi.aspx) shown in the IfscVerificationFragment's detail
 * block; a code the server does not know gets its message.
 */
public class IfscSuccessListener implements Response.Listener<String> {
    public final IfscVerificationFragment fragment;

    public IfscSuccessListener(IfscVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            // Status is compared without case, so "true" and "TRUE" also pass.
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                // Made visible before filling, so a missing key throws partway, leaving the
                // earlier fields filled and the later ones unchanged.
                fragment.detailLayout.setVisibility(View.VISIBLE);
                fragment.bankNameText.setText(obj.getString("BANK"));
                fragment.bankCodeText.setText(obj.getString("BANKCODE"));
                fragment.ifscText.setText(obj.getString("IFSC"));
                fragment.branchNameText.setText(obj.getString("BRANCH"));
                fragment.addressText.setText(obj.getString("ADDRESS"));
                fragment.cityText.setText(obj.getString("CITY"));
                fragment.districtText.setText(obj.getString("DISTRICT"));
                fragment.stateText.setText(obj.getString("STATE"));
                fragment.contactText.setText(obj.getString("CONTACT"));
            } else {
                // Hidden so a previous code's branch details do not stay beside the error.
                fragment.detailLayout.setVisibility(View.GONE);
                AepsHelper.showErrorMessage(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException e) {
            // Bad JSON is only logged; the block keeps its last state.
            e.printStackTrace();
        }
    }
}
