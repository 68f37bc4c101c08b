/*
 * Parses the login history text, appends one KycFormData per row to planList and notifies the
 * adapter, or switches to the error view when the History array is empty. The refresh spinner and
 * loader are stopped first, so they end even if parsing fails.
 */
package app.bills;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

/**
 * Fills the distributor login history from {@code distibutorloginhistory.aspx}: "History"[] of
 * logins, with the record count; an empty list shows the error view.
 */
public class HistorySuccessListener implements Response.Listener<String> {
    public final LoginHistoryFragment fragment;

    public HistorySuccessListener(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            // The body is JSON object text; a missing History or bad JSON only logs a stack trace.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                fragment.errorView.setVisibility(View.GONE);
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                // Three rows show "( Record's : 3 )".
                fragment.emptyText.setText("( Record's : " + jsonArray.length() + " )");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    KycFormData login = new KycFormData();
                    // optString gives "" for a missing field, so one incomplete row does not stop
                    // the list.
                    login.memberId = object.optString("Member_Id");
                    login.date = object.optString("Date");
                    login.time = object.optString("Time");
                    login.type = object.optString("Type");
                    login.status = object.optString("Status");
                    // Rows are appended; nothing here clears planList first.
                    fragment.planList.add(login);
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.contentLayout.setVisibility(View.GONE);
                // Clears the count so an earlier total does not stay on screen.
                fragment.emptyText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
