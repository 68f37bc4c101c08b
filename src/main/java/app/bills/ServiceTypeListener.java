/*
 * Fills the service-type spinner on DistributorRaiseIssueFragment from a JSON array, placing a
 * prompt at index 0.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw Response.Listener: the reply arrives as Object and is cast to JSONArray, so the request must
 * deliver an array.
 */
public class ServiceTypeListener implements Response.Listener {
  public final DistributorRaiseIssueFragment fragment;

  public ServiceTypeListener(DistributorRaiseIssueFragment raiseIssueFragment) {
    fragment = raiseIssueFragment;
  }

  @Override
  public void onResponse(Object obj) {
    JSONArray jsonArray = (JSONArray) obj;
    try {
      if (jsonArray.length() != 0) {
        // Service i is stored at i + 1 behind the prompt; three services give an array of length
        // 4. An empty reply leaves serviceNames and the spinner as they were.
        fragment.serviceNames = new String[jsonArray.length() + 1];
        fragment.serviceNames[0] = "Select Service Type";
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject array = jsonArray.getJSONObject(i);
          fragment.serviceNames[i + 1] = array.getString("Service_Name");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.serviceNames);
        fragment.serviceSpinner.setAdapter(adapter);
        fragment.serviceSpinner.setTitle("Select Service Type");
      } 
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }
}
