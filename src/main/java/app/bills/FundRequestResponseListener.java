/*
 * Reads the fund request's answer from the first array row and shows its Message as success or
 * error.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * Answer of {@code distibutorfundrequest.aspx}: the first row's "Status" and "Message". On
 * success the form is cleared.
 */
public class FundRequestResponseListener implements Response.Listener<JSONArray> {
    public final FundRequestFragment fragment;
    public final ProgressDialog progressDialog;

    public FundRequestResponseListener(FundRequestFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        // Closed before parsing, so the loader goes even when the reply cannot be read.
        progressDialog.dismiss();
        try {
            // An empty array throws here and only a stack trace is logged.
            JSONObject object = jsonArray.getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                // Only the four text inputs are cleared; the bank choice stays as it was.
                fragment.transactionNumberInput.setText("");
                fragment.amountInput.setText("");
                fragment.dateInput.setText("");
                fragment.remarkInput.setText("");
                AepsHelper.showSuccessMessage(fragment.getActivity(), object.getString("Message"));
            } else {
                // A refusal keeps the input so it can be corrected and sent again.
                AepsHelper.showErrorMessage(fragment.getActivity(), object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
