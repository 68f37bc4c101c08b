/*
 * Handles the JSON array reply of a bill fetch for ElectricityBillFragment. It reads the first
 * object and, when Status is True, moves the fragment into its pay stage: it sets billFetchState
 * to Second_time, relabels the fetch button, reveals the name, due date and amount rows and fills
 * them. It also stores billAmount and requestId on the fragment. Any other status passes the
 * server Message to AepsHelper.showErrorMessage. The ProgressDialog belongs to the caller, and
 * every path dismisses it, including a parse failure.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import app.util.AepsHelper;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailsListener implements Response.Listener<JSONArray> {
    public final ElectricityBillFragment fragment;
    public final ProgressDialog dialog;

    public BillDetailsListener(ElectricityBillFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            // Only the first element is read. An empty array makes getJSONObject throw
            // JSONException, and the catch then just dismisses the dialog.
            JSONObject obj = response.getJSONObject(0);
            String status = "";
            String message = "";
            // getString throws when a key is absent, so a reply without Status ends in the catch.
            // An empty Status leaves status empty and falls to the error branch.
            if (!obj.getString("Status").equalsIgnoreCase("")){
                status = obj.getString("Status");
            }
            if (status.equalsIgnoreCase("True")){
                fragment.billFetchState = "Second_time";
                fragment.fetchButton.setText("Proceed to Pay Bill");
                fragment.customerNameLayout.setVisibility(View.VISIBLE);
                fragment.dueDateLayout.setVisibility(View.VISIBLE);
                fragment.amountLayout.setVisibility(View.VISIBLE);
                // Each field is written only when the server value is non-empty. An empty value
                // leaves whatever the view already showed.
                if (!obj.getString("Name").equalsIgnoreCase("")){
                    fragment.nameInput.setText(obj.getString("Name"));
                }
                if (!obj.getString("Bill_Due_Date").equalsIgnoreCase("")){
                    fragment.dateInput.setText(obj.getString("Bill_Due_Date"));
                }
                if (!obj.getString("Bill_Amount").equalsIgnoreCase("")){
                    fragment.amountInput.setText(obj.getString("Bill_Amount"));
                }
                // billAmount and requestId are kept on the fragment apart from the views. An empty
                // value keeps the previous stored value.
                if (!obj.getString("Bill_Amount").equalsIgnoreCase("")){
                    fragment.billAmount = obj.getString("Bill_Amount");
                }
                if (!obj.getString("Request_id").equalsIgnoreCase("")){
                    fragment.requestId = obj.getString("Request_id");
                }

                dialog.dismiss();

            } else {
                dialog.dismiss();
                // With no Message, an empty string is passed on to the error dialog.
                if (!obj.getString("Message").equalsIgnoreCase("")){
                    message = obj.getString("Message");
                }
                AepsHelper.showErrorMessage(fragment.getActivity(),message);
            }
        } catch (JSONException err) {
            dialog.dismiss();
            err.printStackTrace();
        }
    }
}
