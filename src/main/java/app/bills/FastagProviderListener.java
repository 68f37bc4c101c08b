package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The BillPaymentFragment's billers (bbpsprovider.aspx): name, id, input fields and their count, shown in the
 * provider spinner; the same work as BillerResponseListener does for the Hathway screen.
 */
public class FastagProviderListener implements Response.Listener<JSONObject> {
    public final BillPaymentFragment fragment;

    public FastagProviderListener(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray billers = response.getJSONArray("History");
                if (billers.length() != 0) {
                    fragment.billerNames = new String[billers.length()];
                    fragment.billerIds = new String[billers.length()];
                    fragment.billDetailsJson = new String[billers.length()];
                    fragment.billDetailCounts = new String[billers.length()];
                    for (int a = 0; a < billers.length(); a++) {
                        JSONObject biller = billers.getJSONObject(a);
                        fragment.billerNames[a] = biller.getString("biller_name");
                        fragment.billerIds[a] = biller.getString("biller_id");
                        fragment.billDetailsJson[a] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                        fragment.billDetailCounts[a] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                    }
                    fragment.providerSpinner.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.billerNames));
                    fragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
