/*
 * Fills a member spinner from a JSON object's "History" array. It builds two parallel arrays, with
 * display labels and bare IDs at the same index, and adds a leading "ALL" entry to each.
 */
package app.bills;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListListener implements Response.Listener {

    public final MemberSelectionFragment service;

    public MemberListListener(MemberSelectionFragment memberSelectionFragment) {
        this.service = memberSelectionFragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            JSONArray myMemberArray = jsonObject.getJSONArray("History");
            // Both arrays get one extra slot for the "ALL"/"all" entry at index 0. Three members
            // give arrays of length 4, with members at indices 1 to 3.
            service.memberNames = new String[myMemberArray.length() + 1];
            service.memberIds = new String[myMemberArray.length() + 1];
            service.memberNames[0] = "ALL";
            service.memberIds[0] = "all";
            // With an empty History, the arrays still hold just "ALL", but the spinner's adapter
            // is left unchanged.
            if (myMemberArray.length() != 0) {
                for (int i = 0; i < myMemberArray.length(); i++) {
                    JSONObject data = myMemberArray.getJSONObject(i);
                    // The label shows "Name (ID)" while memberIds keeps only the ID, so a spinner
                    // position maps straight to the ID to send.
                    service.memberNames[i + 1] = data.getString("Member_Name") + " (" + data.getString("Member_ID") + ")";
                    service.memberIds[i + 1] = data.getString("Member_ID");
                }
                service.memberSpinner.setAdapter(new ArrayAdapter(service.getContext(), android.R.layout.simple_spinner_dropdown_item, service.memberNames));
                service.memberSpinner.setTitle("Select Member");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
