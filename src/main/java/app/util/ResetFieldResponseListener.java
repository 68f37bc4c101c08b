/*
 * Handles a PIN-reset reply after closing the progress dialog. A "True" status clears
 * AepsHelper.tpin and the text of AepsHelper.tpinEdit, then shows the server Message as a success.
 * Any other status shows the Message as an error.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResetFieldResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public ResetFieldResponseListener(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                // Both the stored value and the field's text are emptied before the message
                // appears, so a later read of either gets an empty string. tpinEdit must already
                // be set, since setText is called on it.
                AepsHelper.tpin = "";
                AepsHelper.tpinEdit.setText("");
                String message = jsonObject.getString("Message");
                AepsHelper.showSuccessMessage(activity, message);
            } else {
                String message = jsonObject.getString("Message");
                AepsHelper.showErrorMessage(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
