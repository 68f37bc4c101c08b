/*
 * Builds parallel name and id arrays on RegistrationFragment from the member type array and sets
 * the names as the spinner's items, so a spinner position also indexes the matching id.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the member-type spinner of RegistrationFragment from the membertypeapi.aspx answer. Index 0
 * holds the "Select Member Type *" prompt.
 */
public class MemberTypeSuccessListener implements Response.Listener<JSONArray> {

    public final RegistrationFragment fragment;

    public MemberTypeSuccessListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        try {
            // Both arrays get one extra slot for the prompt: three types from the server give
            // length 4, with server entry i stored at i + 1.
            fragment.memberTypeNames = new String[jsonArray.length() + 1];
            fragment.memberTypeIds = new String[jsonArray.length() + 1];
            fragment.memberTypeNames[0] = "Select Member Type *";
            // Id "0" pairs with the prompt at position 0.
            fragment.memberTypeIds[0] = "0";
            for (int i = 0; i < jsonArray.length(); i++) {
                // getString throws on a missing key; the arrays are then left partly filled and no
                // adapter is set.
                JSONObject c = jsonArray.getJSONObject(i);
                fragment.memberTypeNames[i + 1] = c.getString("membertype");
                fragment.memberTypeIds[i + 1] = c.getString("membertypeid");
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.memberTypeNames);
            fragment.memberTypeSpinner.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
