/*
 * Turns the ticket report answer into KycFormData rows on RaiseIssueFragment.issueList. It then
 * switches between the list and the error view and refreshes the adapter, and it stops the loaders
 * first, whatever the answer holds.
 */
package app.bills;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

/**
 * Fills the ticket report list from {@code raiseticketreport.aspx}: "Status" and "History"[] of
 * tickets. An empty list shows the error view.
 */
public class IssueListResponseListener implements Response.Listener<String> {
    public final RaiseIssueFragment fragment;

    public IssueListResponseListener(RaiseIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The spinner and dialog stop before parsing, so a malformed answer still leaves no loader
        // on screen.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when "History" is absent or not an array; that goes to the catch
            // and leaves every view as it was.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            // Both tests must pass: Status must read "True" in any letter case and the array must
            // be non-empty, so a "True" status with no rows still shows the error view.
            if (jsonObject.getString("Status").equalsIgnoreCase("True") && jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    KycFormData ticket = new KycFormData();
                    // optString gives an empty string for a missing key, so a ticket that lacks
                    // some fields is still listed.
                    ticket.ticketNumber = object.optString("Ticket_Number");
                    ticket.serviceType = object.optString("Service_Type");
                    ticket.category = object.optString("Category");
                    ticket.subCategory = object.optString("Sub_Category");
                    ticket.priority = object.optString("Priority");
                    ticket.assignee = object.optString("Assign_To");
                    ticket.creator = object.optString("Created_By");
                    ticket.openedDate = object.optString("Open_Date");
                    ticket.description = object.optString("Description");
                    ticket.referenceId = object.optString("Reference_Id");
                    ticket.comment = object.optString("Comment");
                    ticket.remark = object.optString("Remark");
                    ticket.date = object.optString("Date");
                    ticket.ticketStatus = object.optString("Ticket_Status");
                    ticket.closedDate = object.optString("Close_Date");
                    ticket.note = object.optString("Note");
                    // Rows are appended; nothing in this listener clears issueList.
                    fragment.issueList.add(ticket);
                }
                fragment.errorView.setVisibility(View.GONE);
                fragment.issueListLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.issueListLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
