package app.bills;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

public class VerificationResponseListener implements c.b.b.q.b_2 {

    public final PanCardUtiFragment owner;

    public VerificationResponseListener(PanCardUtiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        String response = (String) o;
        owner.progressDialog.dismiss();
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (!jsonObject.getString("Status").equalsIgnoreCase("")) {
                owner.utiRequestId = jsonObject.getString("Status");
            }
            if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                owner.utiTokenStatus = jsonObject.getString("Message");
            }
            if (owner.utiRequestId.equalsIgnoreCase("True")) {
                if (owner.addTokenFlag.equalsIgnoreCase("True")) {
                    owner.showAddTokensDialog();
                } else {
                    AepsHelper.showSuccessMessage(owner.i(), owner.utiTokenStatus);
                }
            } else if (owner.utiRequestId.equalsIgnoreCase("Pending")) {
                AepsHelper.showPendingMessage(owner.i(), owner.utiTokenStatus);
            } else {
                AepsHelper.showErrorMessage(owner.i(), owner.utiTokenStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
