/*
 * Fills the fund-request "to bank" spinner from a JSON array of banks, with a fixed prompt always
 * in the first slot.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankResponseListener implements Response.Listener<JSONArray> {
  public final FundRequestFragment fragment;

  public BankResponseListener(FundRequestFragment fundRequestFragment) {
    fragment = fundRequestFragment;
  }

  @Override
  public void onResponse(JSONArray jsonArray) {
    try {
      // The array is one longer than the reply so that index 0 holds the prompt. Bank i lands at i
      // + 1; two banks give the prompt plus two names.
      fragment.toBankNames = new String[jsonArray.length() + 1];
      fragment.toBankNames[0] = "Select To Bank";
      // On an empty reply the new array holds only the prompt, but no adapter is attached, so the
      // spinner keeps whatever it showed before.
      if (jsonArray.length() != 0) {
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject array = jsonArray.getJSONObject(i);
          fragment.toBankNames[i + 1] = array.getString("Bank_Name");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.toBankNames);
        fragment.toBankSpinner.setAdapter(adapter);
        fragment.toBankSpinner.setTitle("Select To Bank");
      } 
    } catch (JSONException e) {
      e.printStackTrace();
    } 
  }
}
