/*
 * Turns the state list answer into two parallel arrays on RegistrationFragment, names for display
 * and ids for the request, and puts the names into the state spinner.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the state spinner of RegistrationFragment from the statebind.aspx answer. Index 0 holds the
 * "Select State *" prompt that the fragment checks for.
 */
public class StateSuccessListener implements Response.Listener<JSONArray> {

    public final RegistrationFragment fragment;

    public StateSuccessListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        try {
            // Both arrays get one slot more than the answer has, because slot 0 is the prompt;
            // server entry i lands at index i + 1. For example, two states give arrays of length
            // 3.
            fragment.stateNames = new String[jsonArray.length() + 1];
            fragment.stateIds = new String[jsonArray.length() + 1];
            // The prompt's id is "0", so a code that reads stateIds at the spinner's position gets
            // "0" while nothing is chosen.
            fragment.stateNames[0] = "Select State *";
            fragment.stateIds[0] = "0";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                fragment.stateNames[i + 1] = c.getString("state");
                fragment.stateIds[i + 1] = c.getString("stateid");
            }
            // The adapter shows stateNames in order, so a spinner position is also an index into
            // stateIds.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.stateNames);
            fragment.stateSpinner.setAdapter(adapter);
        } catch (JSONException e) {
            // If a JSON field is missing, the arrays have already been replaced and the spinner
            // keeps its earlier adapter.
            e.printStackTrace();
        }
    }
}
