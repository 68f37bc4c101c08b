/*
 * Turns the city answer into two parallel static arrays in CityData, with names and ids at
 * matching indices. Both spinners get an adapter over that same names array. Because the indices
 * line up, a position picked in either spinner maps to the id at the same position in cityIds. A
 * JSON error partway through leaves the arrays partly filled and the spinners without new
 * adapters.
 */
package app.ui.bus;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.CityData;
import app.util.AepsHelper;

/**
 * Fills CityData and both city spinners of BusActivity from the GetBusCityList answer
 * ({Status, Message, CityList: [{CityId, CityName}]}); a "False" status shows its Message.
 */
public class CityListListener implements Response.Listener<JSONObject> {
    public final SearchableSpinner sourceSpinner;
    public final Activity activity;
    public final SearchableSpinner destinationSpinner;

    public CityListListener(SearchableSpinner sourceSpinner, Activity activity, SearchableSpinner destinationSpinner) {
        this.sourceSpinner = sourceSpinner;
        this.activity = activity;
        this.destinationSpinner = destinationSpinner;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The shared loader closes before parsing, so it never stays open on a failure answer or a
        // parse error.
        AepsHelper.busProgressDialog.dismiss();
        try {
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray cities = response.getJSONArray("CityList");
                // Both arrays are replaced rather than extended, so a second answer drops the
                // cities from the first.
                CityData.cityNames = new String[cities.length()];
                CityData.cityIds = new String[cities.length()];
                for (int i = 0; i < cities.length(); i++) {
                    // The name and the id are read from the same element i, which keeps
                    // cityNames[i] and cityIds[i] paired.
                    CityData.cityNames[i] = cities.getJSONObject(i).getString("CityName");
                    CityData.cityIds[i] = cities.getJSONObject(i).getString("CityId");
                }
                sourceSpinner.setTitle("Select Source City");
                // Both spinners wrap the same cityNames array, so their positions match each other
                // and match cityIds.
                sourceSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, CityData.cityNames));
                destinationSpinner.setTitle("Select Destination City");
                destinationSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, CityData.cityNames));
            } else {
                AepsHelper.showErrorBanner(activity, response.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
