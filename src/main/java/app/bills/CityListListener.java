/*
 * Fills the fragment's city spinner from a JSON array response: each element's "city" string goes
 * into cityNames after a placeholder entry, and the spinner gets a dropdown adapter over that
 * array.
 */
package app.bills;

import com.android.volley.Response;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListListener implements Response.Listener {
    public final ErrorHandlerFragment fragment;

    public CityListListener(ErrorHandlerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            // Index 0 is reserved for the placeholder, so a response of 3 cities yields a
            // 4-element array with the cities at indexes 1 to 3.
            fragment.cityNames = new String[jsonArray.length() + 1];
            fragment.cityNames[0] = "Select City";
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                fragment.cityNames[j + 1] = jsonObject.getString("city");

            }

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.cityNames);
            fragment.citySpinner.setAdapter(spinnerArrayAdapter);
            fragment.citySpinner.setTitle("Select City");


        } catch (JSONException e) {
            // An element lacking "city" ends the method here, before the adapter is created or
            // set.
            e.printStackTrace();
        }
    }
}
