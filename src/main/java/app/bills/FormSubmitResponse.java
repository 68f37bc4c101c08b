/*
 * Handles the reply to a form submission from FormFragment. It reads Status and Message from the
 * first object of the returned JSON array into the fragment. When Status is "True" it shows a
 * success message and closes the form dialog; otherwise it shows an error message and leaves the
 * dialog open for another try.
 */
package app.bills;

import com.android.volley.Response;

import android.app.Dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

public class FormSubmitResponse implements Response.Listener {
    public final FormFragment parentFragment;
    public final Dialog dialog;

    public FormSubmitResponse(FormFragment parentFragment, Dialog dialog) {
        this.parentFragment = parentFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        parentFragment.progressDialog.dismiss();

        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);

            // Blank values keep the fragment's previous status and message, so the decision below
            // can rest on a value left from an earlier submission.
            if (!jsonObject.getString("Status").equalsIgnoreCase(""))
                parentFragment.status = jsonObject.getString("Status");

            if (!jsonObject.getString("Message").equalsIgnoreCase(""))
                parentFragment.message = jsonObject.getString("Message");

            // The comparison ignores case, so "true" or "TRUE" also count as success.
            if (parentFragment.status.equalsIgnoreCase("True")) {
                AepsHelper.showSuccessMessage(parentFragment.getActivity(), parentFragment.message);
                dialog.dismiss();
            } else {
                AepsHelper.showErrorMessage(parentFragment.getActivity(), parentFragment.message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
