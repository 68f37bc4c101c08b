/*
 * Volley success handler for a SettlementFragment request. It reads Error_Code and Message from
 * the first element of a JSON array reply. Code "200" shows the message as a success and switches
 * to the add-beneficiary layout, hiding the list and error views. Any other usable code shows the
 * message as an error.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import app.util.AepsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultMessageResponseListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final SettlementFragment owner;

    public ResultMessageResponseListener(SettlementFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject root = new JSONArray(response).getJSONObject(0);

            // Both start empty so that blank fields simply fall through to the checks below.
            String errorCode="",message="";

            if(!root.getString("Error_Code").equalsIgnoreCase("")){
                errorCode = root.getString("Error_Code");
            }
            if(!root.getString("Message").equalsIgnoreCase("")){
                message = root.getString("Message");
            }

            // An empty code, or the literal text "null", shows no dialog and leaves the layouts as
            // they were.
            if(!errorCode.equalsIgnoreCase("") && !errorCode.equalsIgnoreCase("null")){
                // The code is compared as text, so only the exact string "200" counts as success.
                if(errorCode.equalsIgnoreCase("200")){
                    AepsHelper.showSuccessMessage(owner.getActivity(),message);
                    owner.addBeneficiaryLayout.setVisibility(View.VISIBLE);
                    owner.beneficiaryListLayout.setVisibility(View.GONE);
                    owner.errorViewLayout.setVisibility(View.GONE);
                } else{
                    AepsHelper.showErrorMessage(owner.getActivity(),message);
                }
            }
        } catch (JSONException e) {
            // A parse failure stops the owner's swipe spinner. The success path above does not
            // touch that spinner.
            owner.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
