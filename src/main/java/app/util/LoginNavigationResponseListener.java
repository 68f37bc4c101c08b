/*
 * Completes login after the PIN step. On a "True" status it stores the member's profile in static
 * AepsHelper fields and two SharedPreferences files, clears the key parts, and closes
 * AepsHelper.activeDialog. It then sends device info, toggles GPS tracking on the FirstActivity,
 * and opens the home screen chosen by Member_Role. Any other status shows the server Message. The
 * success path casts the activity, so it must be a FirstActivity.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.config.ApiConfig;
import com.android.volley.Response;
import com.bravavel.icpdigital.activity.FirstActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import com.bravavel.icpdigital.activity.MainDistributerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginNavigationResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final String tpin;
    public final SharedPreferences preferences;
    public final String password;
    public final Activity activity;

    public LoginNavigationResponseListener(ProgressDialog progressDialog, String tpin, SharedPreferences preferences, String password, Activity activity) {
        this.progressDialog = progressDialog;
        this.tpin = tpin;
        this.preferences = preferences;
        this.password = password;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            // This dismiss sits inside the try, and the catch dismisses again, so the spinner
            // closes whether parsing fails early or late.
            progressDialog.dismiss();
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                AepsHelper.fetchedName = jsonObject.getString("Name");
                AepsHelper.fetchedMemberId = jsonObject.getString("Member_Id");
                AepsHelper.userEmail = jsonObject.getString("Email_Id");
                AepsHelper.phone = jsonObject.getString("Mobile_Number");
                // userName and memberId take the values just read, through fetchedName and
                // fetchedMemberId, so both pairs name the same member afterwards.
                AepsHelper.userName = AepsHelper.fetchedName;
                AepsHelper.memberId = AepsHelper.fetchedMemberId;
                AepsHelper.userRole = jsonObject.getString("Member_Role");
                // The current memberKey is kept in previousMemberKey before memberKey and its
                // numeric, lowercase and uppercase parts are cleared.
                AepsHelper.previousMemberKey = AepsHelper.memberKey;
                AepsHelper.tpassword = tpin;
                AepsHelper.numericPart = "";
                AepsHelper.lowercasePart = "";
                AepsHelper.uppercasePart = "";
                AepsHelper.memberKey = "";
                // Each value is written through its own editor and apply call. The saved password
                // is the one given at construction, not one from the reply.
                preferences.edit().putString("name", AepsHelper.userName).apply();
                preferences.edit().putString("id", AepsHelper.memberId).apply();
                preferences.edit().putString("email", AepsHelper.userEmail).apply();
                preferences.edit().putString("phone", AepsHelper.phone).apply();
                preferences.edit().putString("password", this.password).apply();
                preferences.edit().putBoolean("isLogged", true).apply();

                preferences.edit().putString("simnumber", "").apply();

                // A second private preferences file receives the member id, Client_Id and a
                // location URL built from ApiConfig.baseUrl, and firstTimeLoadingApp is set to
                // false. A missing Client_Id throws after the first file is already written.
                SharedPreferences sp = activity.getSharedPreferences("com.raj.icpdigital.prefs", Context.MODE_PRIVATE);
                sp.getBoolean("currentlyTracking", false);

                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("firstTimeLoadingApp", false);
                editor.putString("id", AepsHelper.memberId);
                editor.putString("clint_id", jsonObject.getString("Client_Id"));
                editor.putString("url", ApiConfig.baseUrl + "location.aspx?");
                editor.apply();

                AepsHelper.isLoggedIn = false;
                // activeDialog must already hold a dialog here, since dismiss is called on it
                // before device info is sent.
                AepsHelper.activeDialog.dismiss();
                AepsHelper.sendDeviceInfo(activity);

                ((FirstActivity) activity).toggleGpsTracking();

                // Retailer opens MainActivity, while Distributor, Master Distributor and State
                // Head all open MainDistributerActivity, compared ignoring case. Both flags start
                // a fresh task that replaces the current one. Any other role opens nothing.
                if (jsonObject.getString("Member_Role").equalsIgnoreCase("Retailer")) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else if (jsonObject.getString("Member_Role").equalsIgnoreCase("Distributor")) {
                    Intent intent = new Intent(activity, MainDistributerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else if (jsonObject.getString("Member_Role").equalsIgnoreCase("Master Distributor")) {
                    Intent intent = new Intent(activity, MainDistributerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else if (jsonObject.getString("Member_Role").equalsIgnoreCase("State Head")) {
                    Intent intent = new Intent(activity, MainDistributerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            } else {
                // A missing Message key throws here and ends in the catch, where the error is only
                // printed.
                String message = jsonObject.getString("Message");
                AepsHelper.showErrorMessage(activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
