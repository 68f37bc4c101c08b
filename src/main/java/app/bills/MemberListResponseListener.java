/*
 * Volley success handler that turns a member-list reply into KycFormData objects for
 * MemberSelectionFragment. It stops the refresh spinner and dismisses the loader. A non-empty
 * History array shows the list with a record count; an empty array shows the error layout instead.
 * Members are appended to the fragment's members list, and the adapter is notified once after the
 * loop.
 */
package app.bills;

import android.view.View;

import com.android.volley.Response;

import app.kyc.model.KycFormData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListResponseListener implements Response.Listener<String> {
    public final MemberSelectionFragment memberSelectionFragment;

    public MemberListResponseListener(MemberSelectionFragment memberSelectionFragment) {
        this.memberSelectionFragment = memberSelectionFragment;
    }

    @Override
    public void onResponse(String response) {
        memberSelectionFragment.swipeRefresh.setRefreshing(false);
        // Both indicators stop before parsing, so they end even when the JSON cannot be read.
        memberSelectionFragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("Status");
            status.equalsIgnoreCase("True");

            // A missing "History" key throws and goes to the outer catch, which leaves the layout
            // visibility as it was.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                memberSelectionFragment.errorLayout.setVisibility(View.GONE);
                memberSelectionFragment.contentLayout.setVisibility(View.VISIBLE);
                memberSelectionFragment.swipeRefresh.setVisibility(View.VISIBLE);
                // Three entries give "( Record's : 3 )". The count is the raw array length, so it
                // includes entries that the inner catch later skips.
                memberSelectionFragment.recordCountText.setText("( Record's : "+jsonArray.length()+" )");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Because of the inner try, a malformed entry is skipped while the rest still
                    // load. An entry missing any one key is dropped whole, since getString throws
                    // before add is reached.
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Member details
                        KycFormData member = new KycFormData();
                        member.memberId = object.getString("Member_Id");
                        member.firstName = object.getString("First_Name");
                        member.lastName = object.getString("Last_Name");
                        member.emailId = object.getString("Email_Id");
                        member.mobileNumber = object.getString("Mobile_Number");
                        member.pinCode = object.getString("Pin_Code");
                        member.state = object.getString("State");
                        member.city = object.getString("City");
                        member.landmark = object.getString("Land_Mark");
                        member.landline = object.getString("Land_Line");
                        member.address = object.getString("Address");
                        member.aepsKyc = object.getString("Aeps_Kyc");
                        member.status = object.getString("Status");
                        member.memberType = object.getString("Member_Type");
                        // Appended to whatever members already holds, because nothing in this
                        // handler clears the list.
                        memberSelectionFragment.members.add(member);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A single notify after the loop redraws all the new rows at once.
                memberSelectionFragment.adapter.notifyDataSetChanged();

            } else {
                // An empty array hides the list and spinner, shows the error layout and blanks the
                // count text.
                memberSelectionFragment.swipeRefresh.setVisibility(View.GONE);
                memberSelectionFragment.errorLayout.setVisibility(View.VISIBLE);
                memberSelectionFragment.contentLayout.setVisibility(View.GONE);
                memberSelectionFragment.recordCountText.setText("");
            }
        } catch (JSONException e) {
            memberSelectionFragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
