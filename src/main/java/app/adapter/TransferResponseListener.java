/*
 * Handles the server's reply to a transfer started from BeneficiaryAdapter. The reply text is
 * parsed as a JSON array, and the first object's Error_Code and Message fields decide the outcome.
 * Code "200" shows the message as a success, closes the transfer dialog and refreshes the retailer
 * wallet. Any other code shows the message as an error and leaves the dialog open.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;
import com.bravavel.icpdigital.R;

public class TransferResponseListener implements Response.Listener {
    public final BeneficiaryAdapter host;

    public final AlertDialog dialog;
    public final ProgressDialog progressDialog;

    public TransferResponseListener(BeneficiaryAdapter host, AlertDialog dialog, ProgressDialog progressDialog) {
        this.host=host;
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject transferJsonObject;
        String errorCode = "";
        String message = "";
        String responseData = (String) response;
        try {
            JSONArray transferJsonArray = new JSONArray(responseData);

            transferJsonObject = transferJsonArray.getJSONObject(0);
            // getString throws JSONException when the key is missing, so a reply without
            // Error_Code or Message ends in the catch block.
            if (!transferJsonObject.getString("Error_Code").equalsIgnoreCase("")) {
                errorCode = transferJsonObject.getString("Error_Code");
            }
            if (!transferJsonObject.getString("Message").equalsIgnoreCase("")) {
                message = transferJsonObject.getString("Message");
            }

            if (errorCode.equalsIgnoreCase("200")) {
                AepsHelper.showSuccessMessage(host.activity, message);
                dialog.dismiss();
                AepsHelper.refreshRetailerWallet(host.activity);
            } else {
                AepsHelper.showErrorMessage(host.activity, message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // An answer that is not the expected list still gets its word to the user.
            AepsHelper.showErrorMessage(host.activity, host.activity.getString(R.string.error));
        }
        // This sits after the try block, so the progress dialog is closed both on the normal path
        // and after a JSON failure.
        progressDialog.dismiss();


    }
}
