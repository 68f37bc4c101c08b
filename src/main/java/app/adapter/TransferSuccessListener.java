/*
 * Volley success callback for a transfer request made from MoneyTransferBeneficiaryAdapter. It
 * closes the adapter's timerDialog and reads the first object of the JSON array reply. It then
 * shows that object's Message as a success or an error, using the adapter's activity.
 */
package app.adapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * The amounttransfer.aspx answer: closes the timer dialog, then shows the Message as success
 * (Error_Code 200) or as an error.
 */
public class TransferSuccessListener implements Response.Listener<String> {
    public final MoneyTransferBeneficiaryAdapter parent;

    public TransferSuccessListener(MoneyTransferBeneficiaryAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(String response) {
        // Dismissing before parsing means a malformed reply still closes the dialog.
        parent.timerDialog.dismiss();
        try {
            // The reply must be a JSON array with at least one object. Only index 0 is read and
            // any later objects are ignored.
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String errorCode = object.getString("Error_Code");
            String message = object.getString("Message");
            // Error_Code is compared as text without case, so only the string "200" counts as
            // success.
            if (errorCode.equalsIgnoreCase("200")) {
                AepsHelper.showSuccessMessage(parent.activity, message);
            } else {
                AepsHelper.showErrorMessage(parent.activity, message);
            }
        } catch (JSONException e) {
            // A bad array, an empty array or a missing key ends here with only a stack trace, so
            // the user sees no message.
            e.printStackTrace();
        }
    }
}
