/*
 * Handles the reply to the transaction PIN check at login. On a "True" status it closes the PIN
 * dialog and copies each non-empty profile field into AepsHelper. It then saves the member's
 * details in two preferences files, sends device info, and has the FirstActivity open the screen
 * for the member's role and toggle GPS tracking. On failure, a second-device message wipes the
 * saved login and returns to the login view; any other message is only shown.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.config.ApiConfig;
import com.android.volley.Response;
import com.bravavel.icpdigital.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionLoginResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final AlertDialog alertDialog;
    public final String tpin;
    public final SharedPreferences preferences;
    public final Activity activity;

    public TransactionLoginResponseListener(ProgressDialog progressDialog, AlertDialog alertDialog, String tpin, SharedPreferences preferences, Activity activity) {
        this.progressDialog = progressDialog;
        this.alertDialog = alertDialog;
        this.tpin = tpin;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                // alertDialog is closed only on success, so a wrong PIN leaves it open.
                alertDialog.dismiss();
                // Empty fields are skipped, so AepsHelper keeps the value it held before. An
                // absent key throws instead and ends in the catch.
                if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                    AepsHelper.fetchedName = jsonObject.getString("Name");
                }
                if (!jsonObject.getString("Member_Id").equalsIgnoreCase("")) {
                    AepsHelper.fetchedMemberId = jsonObject.getString("Member_Id");
                }
                if (!jsonObject.getString("Email_Id").equalsIgnoreCase("")) {
                    AepsHelper.userEmail = jsonObject.getString("Email_Id");
                }
                if (!jsonObject.getString("Mobile_Number").equalsIgnoreCase("")) {
                    AepsHelper.phone = jsonObject.getString("Mobile_Number");
                }
                if (!jsonObject.getString("Member_Role").equalsIgnoreCase("")) {
                    // fetchedRole is set only here, and navigateByRole reads it below; an empty
                    // Member_Role leaves its earlier value in place.
                    AepsHelper.userRole = AepsHelper.fetchedRole = jsonObject.getString("Member_Role");
                }

                // userName and memberId come from the fetched fields. These may still hold values
                // from an earlier reply when this one left them empty.
                AepsHelper.userName = AepsHelper.fetchedName;
                AepsHelper.memberId = AepsHelper.fetchedMemberId;
                // deviceUniqueId takes the current deviceId. The old memberKey moves to
                // previousMemberKey before the key and its three parts are cleared.
                AepsHelper.deviceUniqueId = AepsHelper.deviceId;
                AepsHelper.previousMemberKey = AepsHelper.memberKey;
                AepsHelper.tpassword = tpin;
                AepsHelper.numericPart = "";
                AepsHelper.lowercasePart = "";
                AepsHelper.uppercasePart = "";
                AepsHelper.memberKey = "";
                // Each value is applied through a separate editor, and no password is written on
                // this path.
                preferences.edit().putString("name", AepsHelper.userName).apply();
                preferences.edit().putString("id", AepsHelper.memberId).apply();
                preferences.edit().putString("email", AepsHelper.userEmail).apply();
                preferences.edit().putString("phone", AepsHelper.phone).apply();
                preferences.edit().putBoolean("isLogged", true).apply();

                preferences.edit().putString("simnumber", "").apply();

                // The second file receives the member id, Client_Id and the location URL built
                // from ApiConfig.baseUrl. A missing Client_Id throws after the first file is
                // already written.
                SharedPreferences sp = activity.getSharedPreferences("com.raj.icpdigital.prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("id", AepsHelper.memberId);
                editor.putString("clint_id", jsonObject.getString("Client_Id"));
                editor.putString("url", ApiConfig.baseUrl + "location.aspx?");
                editor.apply();

                AepsHelper.isLoggedIn = false;
                AepsHelper.sendDeviceInfo(activity);
                ((FirstActivity) activity).navigateByRole(AepsHelper.fetchedRole);
                ((FirstActivity) activity).toggleGpsTracking();
            } else {
                String message = jsonObject.getString("Message");
                // Messages are matched as exact text ignoring case, so any other wording falls
                // through to the plain error branch.
                if (message.equalsIgnoreCase("Transection Password Wrong")) {
                    AepsHelper.showErrorMessage(activity, message);
                } else if (message.equalsIgnoreCase("Member Id Already Login In Another Device Please Contact To Admin")) {
                    // Removes every key the success path writes to the first preferences file,
                    // plus password. The login view is then shown and the PIN dialog closed before
                    // the message appears.
                    preferences.edit().remove("name").apply();
                    preferences.edit().remove("id").apply();
                    preferences.edit().remove("email").apply();
                    preferences.edit().remove("phone").apply();
                    preferences.edit().remove("password").apply();
                    preferences.edit().remove("isLogged").apply();
                    preferences.edit().remove("simnumber").apply();
                    ((FirstActivity) activity).showLogin();
                    alertDialog.dismiss();
                    AepsHelper.showErrorMessage(activity, message);
                } else {
                    AepsHelper.showErrorMessage(activity, message);
                }
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
