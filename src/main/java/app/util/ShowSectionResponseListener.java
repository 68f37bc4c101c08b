/*
 * On a "True" status in the first reply object, switches AepsHelper's shared views from PIN to OTP
 * entry: the OTP layout and verify-OTP button appear and the verify-PIN button is hidden.
 * Otherwise Message goes to AepsHelper.showErrorMessage.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShowSectionResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public ShowSectionResponseListener(ProgressDialog progressDialog, Activity activity) {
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
                AepsHelper.otpLayout.setVisibility(View.VISIBLE);
                AepsHelper.verifyOtpButton.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the hidden button takes no layout space. All
                // three static views must be set before this reply arrives.
                AepsHelper.verifyTpinButton.setVisibility(View.GONE);
            } else {
                String message = jsonObject.getString("Message");
                AepsHelper.showErrorMessage(activity, message);
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
