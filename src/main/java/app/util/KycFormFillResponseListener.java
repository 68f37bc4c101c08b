/*
 * Prefills the distributor KYC form from the first object of a JSON array reply, after closing the
 * progress dialog. Only a Status of "True", in any case, fills anything. Each non-empty field goes
 * into the matching edit text of the Distributer_KYC_Activity. Mobile, city, state, zip and email
 * are also kept in the activity's string fields. Empty fields leave whatever the form already
 * holds.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.Distributer_KYC_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KycFormFillResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public KycFormFillResponseListener(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String status = jsonObject.getString("Status");
            // An empty status, or any status other than "True", ends here with the form unchanged
            // and no message shown.
            if (!status.equalsIgnoreCase("")) {
                if (status.equalsIgnoreCase("True")) {
                    // getString throws on a missing key, so one absent key stops the fill there
                    // and leaves every later field untouched; the exception is only printed.
                    if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).agentNameEdit.setText(jsonObject.getString("Name"));
                    }
                    if (!jsonObject.getString("Id").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).userIdEdit.setText(jsonObject.getString("Id"));
                    }
                    if (!jsonObject.getString("address").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).addressEdit.setText(jsonObject.getString("address"));
                    }
                    // The mobile number is stored in agentMobileStr before being shown, so the
                    // field and the string hold the same value.
                    if (!jsonObject.getString("mobile").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).agentMobileStr = jsonObject.getString("mobile");
                        ((Distributer_KYC_Activity) this.activity).agentMobileEdit.setText(((Distributer_KYC_Activity) this.activity).agentMobileStr);
                    }
                    // State is read only when city_name is non-empty, and the field shows both
                    // joined by a slash; city A and state B appear as "A/B". A missing state key
                    // throws and leaves zip and email unfilled.
                    if (!jsonObject.getString("city_name").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).cityStr = jsonObject.getString("city_name");
                        ((Distributer_KYC_Activity) this.activity).stateStr = jsonObject.getString("state");
                        ((Distributer_KYC_Activity) this.activity).agentCityEdit.setText(((Distributer_KYC_Activity) this.activity).cityStr + "/" + ((Distributer_KYC_Activity) this.activity).stateStr);
                    }
                    if (!jsonObject.getString("zip").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).pinCodeStr = jsonObject.getString("zip");
                        ((Distributer_KYC_Activity) this.activity).agentPinCodeEdit.setText(((Distributer_KYC_Activity) this.activity).pinCodeStr);
                    }
                    if (!jsonObject.getString("email").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).emailStr = jsonObject.getString("email");
                        ((Distributer_KYC_Activity) this.activity).agentEmialEdit.setText(((Distributer_KYC_Activity) this.activity).emailStr);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
