/*
 * Biller-list callback for BroadbandFragment. A "True" reply's "History" array is copied into the
 * fragment's four parallel arrays. The biller names are then put in its provider spinner.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadbandBillerListener implements Response.Listener<JSONObject> {
    public final BroadbandFragment fragment;

    public BroadbandBillerListener(BroadbandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                JSONArray array = jsonObject.getJSONArray("History");
                // An empty list leaves the fragment's previous arrays and spinner as they were.
                if (array.length() == 0) {
                    //No Provider found
                } else {
                    // New arrays replace the fragment's old ones before they are filled. A failure
                    // inside the loop therefore leaves them partly filled.
                    fragment.valueProviderName = new String[array.length()];
                    fragment.valueProvider = new String[array.length()];
                    fragment.valueJsonField = new String[array.length()];
                    fragment.valueCount = new String[array.length()];

                    for (int a = 0; a < array.length(); a++) {
                        JSONObject obj = array.getJSONObject(a);
                        fragment.valueProviderName[a] = obj.getString("biller_name");
                        fragment.valueProvider[a] = obj.getString("biller_id");
                        // valueJsonField holds each biller's parameter array as JSON text, and
                        // valueCount holds its length as text; three parameters give "3".
                        fragment.valueJsonField[a] = String.valueOf(obj.getJSONArray("bill_details_input_parameters"));
                        fragment.valueCount[a] = String.valueOf(obj.getJSONArray("bill_details_input_parameters").length());
                    }
                    // Names are shown in array order, so a spinner position indexes the same
                    // biller in valueProvider, valueJsonField and valueCount.
                    ArrayAdapter dataAdapter = new ArrayAdapter(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.valueProviderName);
                    fragment.sp_select_provider.setAdapter(dataAdapter);
                    fragment.sp_select_provider.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            // On a missing key only a stack trace is printed; the spinner is not updated.
            e.printStackTrace();
        }
    }
}
