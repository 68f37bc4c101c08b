/*
 * Parses the deactive member answer into KycFormData rows on DeactiveMemberFragment.members. When
 * "History" has entries it shows the list with a record count; otherwise it shows the error view
 * and blanks the count. The loaders stop before parsing.
 */
package app.bills;

import android.view.View;

import com.android.volley.Response;

import app.kyc.model.KycFormData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills DeactiveMemberFragment's list from the distibutordeactivemember.aspx answer.
 */
public class MemberResponseListener implements Response.Listener<String> {
    public final DeactiveMemberFragment fragment;

    public MemberResponseListener(DeactiveMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "History" array throws into the outer catch, so the views keep their
            // previous state.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            // Only the array length decides; no "Status" field is read here.
            if (jsonArray.length() != 0) {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                // The count is the array length, taken before rows are parsed, so it includes rows
                // that are later skipped: three rows with one missing "City" show "( Record's : 3
                // )" but list two.
                fragment.recordCountText.setText("( Record's : "+jsonArray.length()+" )");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each row has its own try because getString throws on any missing key; that
                    // row is dropped and the loop goes on.
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        KycFormData member = new KycFormData();
                        member.memberId = object.getString("Member_Id");
                        member.memberType = object.getString("Member_Type");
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
                        // Rows are appended to members; this listener never clears it.
                        fragment.members.add(member);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                fragment.adapter.notifyDataSetChanged();

            } else {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.contentLayout.setVisibility(View.GONE);
                fragment.recordCountText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
