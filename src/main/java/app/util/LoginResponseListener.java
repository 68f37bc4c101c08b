/*
 * Handles the first login step after closing the progress dialog. A "True" status stores the phone
 * number in AepsHelper and opens the PIN dialog with the preferences and password. "False" shows
 * the server Message only when it is non-empty, so an empty one shows nothing. Any other status
 * shows a short toast with the generic error string.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final String phone;
    public final SharedPreferences preferences;
    public final Activity activity;
    public final String password;

    public LoginResponseListener(ProgressDialog progressDialog, String phone, SharedPreferences preferences, Activity activity, String password) {
        this.progressDialog = progressDialog;
        this.phone = phone;
        this.preferences = preferences;
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("True")) {
                AepsHelper.phone = phone;
                // The password given at construction is handed on unchanged to
                // AepsHelper.showTpinDialog, together with the preferences and activity.
                AepsHelper.showTpinDialog(preferences, activity, this.password);
            } else if (status.equalsIgnoreCase("False")) {
                if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                    String message = jsonObject.getString("Message");
                    AepsHelper.showErrorMessage(activity, message);
                }
            } else {
                Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing Status or Message key only prints the exception; the user sees no dialog
            // or toast.
            e.printStackTrace();
        }
    }
}
