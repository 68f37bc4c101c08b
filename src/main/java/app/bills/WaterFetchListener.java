package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WaterBillFragment's billers (bbpsprovider.aspx): name, id, input fields and their count, shown in the
 * provider spinner; the same work as BillerResponseListener does for the Hathway screen.
 */
public class WaterFetchListener implements Response.Listener<JSONObject> {
    public final WaterBillFragment fragment;

    public WaterFetchListener(WaterBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray billers = response.getJSONArray("History");
                if (billers.length() != 0) {
                    fragment.providerNames = new String[billers.length()];
                    fragment.boardCodes = new String[billers.length()];
                    fragment.providerFieldJson = new String[billers.length()];
                    fragment.providerFieldCounts = new String[billers.length()];
                    for (int a = 0; a < billers.length(); a++) {
                        JSONObject biller = billers.getJSONObject(a);
                        fragment.providerNames[a] = biller.getString("biller_name");
                        fragment.boardCodes[a] = biller.getString("biller_id");
                        fragment.providerFieldJson[a] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                        fragment.providerFieldCounts[a] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                    }
                    fragment.searchableSpinner.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.providerNames));
                    fragment.searchableSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
