/*
 * Handles the fund transfer reply for FundTransferFragment. It reads Status and Message from the
 * first array element and dismisses the loader. On True it shows the message as a success, clears
 * both the amount field and the stored amount, and asks AepsHelper to refresh the distributor
 * wallet. Otherwise the message is shown as an error.
 */
package app.bills;

import android.app.ProgressDialog;

import app.util.AepsHelper;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseStatusListener implements Response.Listener<JSONArray> {
    public final FundTransferFragment fragment;
    public final ProgressDialog dialog;

    public ResponseStatusListener(FundTransferFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            JSONObject obj = response.getJSONObject(0);
            String status = obj.getString("Status");
            // Message is read before Status is tested, so a reply without Message throws even on
            // success and only dismisses the dialog in the catch.
            String message = obj.getString("Message");
            if (status.equalsIgnoreCase("True")) {
                dialog.dismiss();
                AepsHelper.showSuccessMessage(fragment.getActivity(), message);
                fragment.amount ="";
                fragment.amountInput.setText("");
                AepsHelper.refreshDistributorWallet(fragment.getActivity());
            }else {
                dialog.dismiss();
                AepsHelper.showErrorMessage(fragment.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
