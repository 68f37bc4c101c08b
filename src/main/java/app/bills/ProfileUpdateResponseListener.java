/*
 * Reads the profile update reply as a JSON array and takes its first object. Any casing of "True"
 * for Status also stores the new full name in AepsHelper.userName before the success message.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * The answer of profileupdate.aspx: the server's message as success or error.
 */
public class ProfileUpdateResponseListener implements Response.Listener<String> {
    public final ImagePickerFragment fragment;
    public final ProgressDialog dialog;

    public ProfileUpdateResponseListener(ImagePickerFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The loader closes before parsing, so it also closes on a malformed reply.
        dialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                // The first and last names sent are joined with one space, so the stored name
                // matches what the server accepted.
                AepsHelper.userName = fragment.firstName + " " + fragment.lastName;
                AepsHelper.showSuccessMessage(fragment.getActivity(), object.getString("Message"));
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), object.getString("Message"));
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks a key, shows the user nothing; only the
            // stack trace is printed.
            e.printStackTrace();
        }
    }
}
