/*
 * Builds parallel name and id arrays from the member list answer and sets them on
 * HistoryFragment's member spinner.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the member spinner of the token detail from {@code Distributormemberwall.aspx}:
 * "ALL" first, then "Name (ID)" for each member of "History"[].
 */
public class TokenResponseListener implements Response.Listener<JSONObject> {
    public final HistoryFragment fragment;

    public TokenResponseListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            JSONArray myMemberArray = jsonObject.getJSONArray("History");
            // Both arrays are one longer than History, because index 0 is "ALL" with the lowercase
            // id "all"; member i goes to index i + 1.
            fragment.memberNames = new String[myMemberArray.length() + 1];
            fragment.memberIds = new String[myMemberArray.length() + 1];
            fragment.memberNames[0] = "ALL";
            fragment.memberIds[0] = "all";
            // With no members the arrays hold only "ALL", and the spinner keeps its previous
            // adapter.
            if (myMemberArray.length() != 0) {
                for (int i = 0; i < myMemberArray.length(); i++) {
                    JSONObject data = myMemberArray.getJSONObject(i);
                    // For example, {Member_Name: "A", Member_ID: "7"} shows as "A (7)", and
                    // memberIds gets "7" at the same index.
                    fragment.memberNames[i + 1] = data.getString("Member_Name") + " (" + data.getString("Member_ID") + ")";
                    fragment.memberIds[i + 1] = data.getString("Member_ID");
                }
                fragment.memberSpinner.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.memberNames));
                fragment.memberSpinner.setTitle("Select Member");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
