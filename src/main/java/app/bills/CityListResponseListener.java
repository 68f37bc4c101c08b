/*
 * Fills RegistrationFragment's city spinner from a JSON array of objects with "city" and "cityid"
 * keys. It builds two parallel arrays in which index 0 holds the placeholder "Select City *" with
 * id "0", so each entry moves up one slot. For example, two cities give arrays of length 3, and
 * choosing spinner position 2 maps to cityIds[2]. If a JSONException is thrown partway, the
 * fragment's arrays have already been replaced with partly filled ones, and the spinner keeps its
 * old adapter.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListResponseListener implements Response.Listener<JSONArray> {

    public final RegistrationFragment cityFragment;

    public CityListResponseListener(RegistrationFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        try {
            // One extra slot is kept for the placeholder, so an empty response still yields a
            // single-item spinner.
            cityFragment.cityNames = new String[jsonArray.length() + 1];
            cityFragment.cityIds = new String[jsonArray.length() + 1];
            cityFragment.cityNames[0] = "Select City *";
            cityFragment.cityIds[0] = "0";
            // Parse City list and store into string array.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                cityFragment.cityNames[i + 1] = c.getString("city");
                cityFragment.cityIds[i + 1] = c.getString("cityid");
            }
            // The adapter is built from cityNames only; position i in the spinner lines up with
            // cityIds[i].
            ArrayAdapter<String> adapter = new ArrayAdapter<>(cityFragment.getContext(), android.R.layout.simple_spinner_dropdown_item, cityFragment.cityNames);
            cityFragment.citySpinner.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
