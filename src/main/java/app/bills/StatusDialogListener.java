/*
 * Handles the response to a request made while a dialog is open: it closes the fragment's progress
 * dialog, copies non-empty Status and Message into the fragment's utiStatus and utiMessage, and
 * closes the dialog only when the stored status is "True".
 */
package app.bills;

import com.android.volley.Response;

import android.app.Dialog;

import app.util.AepsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusDialogListener implements Response.Listener {
    public final PanCardUtiFragment fragment;
    public final Dialog dialog;

    public StatusDialogListener(PanCardUtiFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        fragment.progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(result);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Empty values leave the stored fields unchanged, so a blank Status is judged by the
            // previous one: a stored "True" with a blank Status still counts as success.
            if (!jsonObject.getString("Status").equalsIgnoreCase("")) {
                fragment.utiStatus = jsonObject.getString("Status");
            }
            if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                fragment.utiMessage = jsonObject.getString("Message");
            }
            if (fragment.utiStatus.equalsIgnoreCase("True")) {
                AepsHelper.showSuccessMessage(fragment.getActivity(), fragment.utiMessage);
                dialog.dismiss();
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), fragment.utiMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
