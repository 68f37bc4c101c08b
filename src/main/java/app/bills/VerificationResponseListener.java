/*
 * Reads the reply to a PAN card request on PanCardUtiFragment, where the first object of a JSON
 * array supplies Status and Message, both stored on the owner. A "True" status opens the
 * add-tokens dialog when the owner's addTokenFlag is "True", and otherwise shows a success
 * message. "Pending" shows a pending message, and any other status shows an error.
 */
package app.bills;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

public class VerificationResponseListener implements Response.Listener {

    public final PanCardUtiFragment owner;

    public VerificationResponseListener(PanCardUtiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        owner.progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // Blank values leave the owner's earlier utiStatus and utiMessage in place, so an
            // empty Status is judged by whatever the owner already held.
            if (!jsonObject.getString("Status").equalsIgnoreCase("")) {
                owner.utiStatus = jsonObject.getString("Status");
            }
            if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                owner.utiMessage = jsonObject.getString("Message");
            }
            if (owner.utiStatus.equalsIgnoreCase("True")) {
                if (owner.addTokenFlag.equalsIgnoreCase("True")) {
                    owner.showAddTokensDialog();
                } else {
                    AepsHelper.showSuccessMessage(owner.getActivity(), owner.utiMessage);
                }
            } else if (owner.utiStatus.equalsIgnoreCase("Pending")) {
                AepsHelper.showPendingMessage(owner.getActivity(), owner.utiMessage);
            } else {
                AepsHelper.showErrorMessage(owner.getActivity(), owner.utiMessage);
            }
        } catch (JSONException e) {
            // Missing keys or an empty array end here; the dialog is already closed, but no
            // message is shown.
            e.printStackTrace();
        }
    }
}
