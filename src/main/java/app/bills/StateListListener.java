/*
 * Loads the state list into the fragment's spinner. Index 0 of both arrays is a "Select State"
 * placeholder with id "0", and each JSON entry shifts one place down, so a spinner position maps
 * straight to stateIds at the same index.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateListListener implements Response.Listener<JSONArray> {
    public final ErrorHandlerFragment fragment;

    public StateListListener(ErrorHandlerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray jsonarray) {
        try {
            // The extra slot holds the placeholder: two states give arrays of length 3.
            fragment.stateNames = new String[jsonarray.length() + 1];
            fragment.stateIds = new String[jsonarray.length() + 1];
            fragment.stateNames[0] = "Select State";
            fragment.stateIds[0] = "0";
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                fragment.stateNames[i + 1] = jsonobject.getString("state");
                fragment.stateIds[i + 1] = jsonobject.getString("stateid");
            }
            fragment.stateSpinner.setAdapter(new ArrayAdapter<String>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.stateNames));
            fragment.stateSpinner.setTitle("Select State");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
