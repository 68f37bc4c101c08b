/*
 * Volley listener for the password change request. It closes the dialog passed at construction and
 * shows the server's Message as a success or an error message.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * The answer of Newpassword.aspx (a JSON object with Status and Message): on success the new
 * password field is cleared; either way the server's message is shown.
 */
public class PasswordChangeResponseListener implements Response.Listener<JSONObject> {
    public final ChangePasswordFragment fragment;
    public final ProgressDialog dialog;

    public PasswordChangeResponseListener(ChangePasswordFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Dismissed before the answer is read, so the loader closes even when parsing fails.
        dialog.dismiss();
        try {
            // "True" matches in any letter case. A missing Status or Message throws and is logged,
            // and then no message appears.
            if (response.getString("Status").equalsIgnoreCase("True")) {
                fragment.newPasswordInput.setText("");
                AepsHelper.showSuccessMessage(fragment.getActivity(), response.getString("Message"));
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), response.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
