package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import app.util.AepsHelper;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fetched bill (bbpsrequest.aspx) of the GasFragment: name, due date and amount shown, the button
 * turned to paying; the same work as BillDetailsListener does for the electricity screen.
 */
public class BillDetailsSuccessListener implements Response.Listener<JSONArray> {
    public final GasFragment fragment;
    public final ProgressDialog dialog;

    public BillDetailsSuccessListener(GasFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            JSONObject obj = response.getJSONObject(0);
            dialog.dismiss();
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                fragment.billState = "Second_time";
                fragment.payButton.setText("Proceed to Pay Bill");
                fragment.customerNameLayout.setVisibility(View.VISIBLE);
                fragment.dueDateLayout.setVisibility(View.VISIBLE);
                fragment.amountLayout.setVisibility(View.VISIBLE);
                fragment.nameInput.setText(obj.getString("Name"));
                fragment.dateInput.setText(obj.getString("Bill_Due_Date"));
                fragment.amountInput.setText(obj.getString("Bill_Amount"));
                fragment.billAmount = obj.getString("Bill_Amount");
                fragment.requestId = obj.getString("Request_id");
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException err) {
            dialog.dismiss();
            err.printStackTrace();
        }
    }
}
