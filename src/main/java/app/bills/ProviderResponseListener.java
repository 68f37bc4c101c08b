/*
 * Fills the provider spinner on ProviderFragment from a JSON object whose Status is "True" and
 * whose History array lists operators. Names, ids and categories go into three parallel arrays.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderResponseListener implements Response.Listener<Object> {
  public final ProviderFragment fragment;

  public ProviderResponseListener(ProviderFragment providerFragment) {
    fragment = providerFragment;
  }

  @Override
  public void onResponse(Object obj) {
    // Declared as Listener<Object>, so the reply must be a JSONObject for this cast to succeed.
    JSONObject jsonObject = (JSONObject)obj;
    try {
      // An empty object, a Status other than "True", or an empty History array all leave the
      // spinner and arrays untouched.
      if (jsonObject.length() > 0) {
        String status = jsonObject.getString("Status");
        if (status.equalsIgnoreCase("True")) {
          JSONArray jsonArray = jsonObject.getJSONArray("History");
          if (jsonArray.length() != 0) {
            // All three arrays are one longer than History and share indexes, so spinner position
            // p selects operatorIds[p] and operatorCategories[p]. Slot 0 is the prompt with id and
            // category "0"; two operators give arrays of length 3.
            fragment.providerNames = new String[jsonArray.length() + 1];
            fragment.operatorIds = new String[jsonArray.length() + 1];
            fragment.operatorCategories = new String[jsonArray.length() + 1];
            fragment.providerNames[0] = "Select Provider *";
            fragment.operatorIds[0] = "0";
            fragment.operatorCategories[0] = "0";
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject array = jsonArray.getJSONObject(i);
              fragment.providerNames[i + 1] = array.getString("operator_name");
              fragment.operatorIds[i + 1] = array.getString("operator_id");
              fragment.operatorCategories[i + 1] = array.getString("operator_category");
            } 
            // Uses the fragment's context field rather than getContext().
            ArrayAdapter<String> operatorAdapter = new ArrayAdapter<>(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.providerNames);
            fragment.providerSpinner.setAdapter(operatorAdapter);
            fragment.providerSpinner.setTitle("Select Provider");
          } 
        } 
      } 
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }
}
