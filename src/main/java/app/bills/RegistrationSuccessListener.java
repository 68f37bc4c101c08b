/*
 * Reads the first element of the registration reply. Its Status picks between AepsHelper's success
 * and error messages, and a success also empties the five form fields so the next entry starts
 * blank.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * Handles the registration.aspx answer: "True" shows the server Message as a success and clears the
 * form, anything else shows the Message as an error.
 */
public class RegistrationSuccessListener implements Response.Listener<JSONArray> {

    public final RegistrationFragment fragment;
    public final ProgressDialog dialog;

    public RegistrationSuccessListener(RegistrationFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        // The loader closes before parsing, so even an unreadable reply does not leave it open.
        dialog.dismiss();
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Both keys are read with getString, so a reply missing either one throws, is only
            // logged, and shows no message. Status matches "True" in any letter case; for example,
            // "true" counts as success.
            String status = jsonObject.getString("Status");
            String message = jsonObject.getString("Message");
            if (status.equalsIgnoreCase("True")) {
                fragment.nameField.setText("");
                fragment.lastNameField.setText("");
                fragment.zipField.setText("");
                fragment.mobileField.setText("");
                fragment.emailField.setText("");
                AepsHelper.showSuccessMessage(fragment.getActivity(), message);
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
