package app.adapter;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * The deletemoneybeni.aspx answer: Error_Code 200 shows the message and reloads the beneficiary
 * list, any other code shows the message as an error.
 */
public class DeleteSuccessListener implements Response.Listener<String> {
    public final MoneyTransferBeneficiaryAdapter parent;
    public final ProgressDialog progressDialog;

    public DeleteSuccessListener(MoneyTransferBeneficiaryAdapter parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String errorCode = object.getString("Error_Code");
            String message = object.getString("Message");
            if (errorCode.equalsIgnoreCase("200")) {
                AepsHelper.showSuccessMessage(parent.activity, message);
                ((BeneficiaryListActivity) parent.activity).refreshList();
            } else {
                AepsHelper.showErrorMessage(parent.activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
