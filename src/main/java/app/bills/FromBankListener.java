/*
 * Turns the from-bank list answer into the fund request's spinner rows, with "Select From Bank"
 * fixed at index 0 and each Bank_Name after it, and stores the names array on the fragment.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the "from bank" spinner of the fund request from {@code distibutorfrombank.aspx}.
 */
public class FromBankListener implements Response.Listener<JSONArray> {
    public final FundRequestFragment fragment;

    public FromBankListener(FundRequestFragment fundRequestFragment) {
        fragment = fundRequestFragment;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        try {
            // One slot longer than the reply: three banks give four names.
            fragment.fromBankNames = new String[jsonArray.length() + 1];
            fragment.fromBankNames[0] = "Select From Bank";
            // An empty reply still replaces fromBankNames with the lone placeholder but leaves the
            // spinner's adapter untouched.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject array = jsonArray.getJSONObject(i);
                    // A row without Bank_Name throws, leaving the later slots null and the adapter
                    // unset.
                    fragment.fromBankNames[i + 1] = array.getString("Bank_Name");
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.fromBankNames);
                fragment.fromBankSpinner.setAdapter(adapter);
                fragment.fromBankSpinner.setTitle("Select From Bank");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
