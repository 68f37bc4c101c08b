package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryResponseListener2 implements Response.Listener<JSONObject> {
    public final BroadbandFragment fragment;

    public HistoryResponseListener2(BroadbandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                JSONArray array = jsonObject.getJSONArray("History");
                if (array.length() == 0) {
                    //No Provider found
                } else {
                    fragment.providerNames = new String[array.length()];
                    fragment.boardCodes = new String[array.length()];
                    fragment.fieldJsons = new String[array.length()];
                    fragment.fieldCounts = new String[array.length()];

                    for (int a = 0; a < array.length(); a++) {
                        JSONObject obj = array.getJSONObject(a);
                        fragment.providerNames[a] = obj.getString("biller_name");
                        fragment.boardCodes[a] = obj.getString("biller_id");
                        fragment.fieldJsons[a] = String.valueOf(obj.getJSONArray("bill_details_input_parameters"));
                        fragment.fieldCounts[a] = String.valueOf(obj.getJSONArray("bill_details_input_parameters").length());
                    }
                    ArrayAdapter dataAdapter = new ArrayAdapter(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.providerNames);
                    fragment.providerSpinner.setAdapter(dataAdapter);
                    fragment.providerSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
