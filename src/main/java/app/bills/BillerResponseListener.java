/*
 * Fills a HathwayBillFragment's biller arrays and spinner from a provider-list reply. When Status
 * is "True" and History is non-empty, entry i fills index i of four parallel arrays. The spinner
 * then gets an adapter over the names, titled "Select Operator".
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillerResponseListener implements Response.Listener {

    public final HathwayBillFragment fragment;

    public BillerResponseListener(HathwayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        try {
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray billers = response.getJSONArray("History");
                // An empty History, a Status other than "True", or a JSONException leaves the
                // spinner without a new adapter; an exception mid-loop leaves the arrays partly
                // filled.
                if (billers.length() != 0) {
                    fragment.providerNames = new String[billers.length()];
                    fragment.boardCodes = new String[billers.length()];
                    fragment.fieldJsonArrays = new String[billers.length()];
                    fragment.billTypeCodes = new String[billers.length()];
                    for (int i = 0; i < billers.length(); i++) {
                        JSONObject biller = billers.getJSONObject(i);
                        fragment.providerNames[i] = biller.getString("biller_name");
                        fragment.boardCodes[i] = biller.getString("biller_id");
                        fragment.fieldJsonArrays[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                        // The count is stored as text, so a three-entry parameter array gives "3".
                        fragment.billTypeCodes[i] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                    }
                    fragment.providerSpinner.setAdapter(new ArrayAdapter(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.providerNames));
                    fragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
