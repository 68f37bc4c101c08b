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
    public final SearchableSpinner spinner;
    public final Activity activity;
    public final SearchableSpinner nextSpinner;

    public CityListListener(SearchableSpinner spinner, Activity activity, SearchableSpinner nextSpinner) {
        this.spinner = spinner;
        this.activity = activity;
        this.nextSpinner = nextSpinner;
    }

    @Override
    public void onResponse(JSONObject response) {
        AepsHelper.busProgressDialog.dismiss();
        try {
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray cities = response.getJSONArray("CityList");
                CityData.cityNames = new String[cities.length()];
                CityData.cityIds = new String[cities.length()];
                for (int i = 0; i < cities.length(); i++) {
                    CityData.cityNames[i] = cities.getJSONObject(i).getString("CityName");
                    CityData.cityIds[i] = cities.getJSONObject(i).getString("CityId");
                }
                spinner.setTitle("Select Source City");
                spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, CityData.cityNames));
                nextSpinner.setTitle("Select Destination City");
                nextSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, CityData.cityNames));
            } else {
                AepsHelper.showErrorBanner(activity, response.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
