/*
 * Success side of the change-password request. It closes the loader and reads the first object of
 * the JSON array answer. On a Status of "True" in any case, it empties all three password inputs
 * before showing Message as a success; any other status shows Message as an error.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * The answer of changepasswodapi.aspx: on success the form is cleared; either way the server's
 * message is shown.
 */
public class ChangePasswordSuccessListener implements Response.Listener<String> {
    public final ChangePasswordFragment fragment;
    public final ProgressDialog dialog;

    public ChangePasswordSuccessListener(ChangePasswordFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            // The answer is read as an array; an empty array or a plain object throws
            // JSONException, and then nothing is shown.
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                // Inputs are cleared only on success; after a failure the entries stay for the
                // user to correct.
                fragment.oldPasswordInput.setText("");
                fragment.newPasswordInput.setText("");
                fragment.confirmPasswordInput.setText("");
                AepsHelper.showSuccessMessage(fragment.getActivity(), object.getString("Message"));
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), object.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
