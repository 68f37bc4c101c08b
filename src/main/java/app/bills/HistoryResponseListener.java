/*
 * Turns a JSON history reply into KycFormData rows on HistoryFragment, after stopping its refresh
 * indicator and loader. A non-empty "History" array shows the content, shows a record count, and
 * appends one row per entry before notifying the adapter. An empty array shows the error layout
 * and clears the count.
 */
package app.bills;

import android.view.View;

import com.android.volley.Response;

import app.kyc.model.KycFormData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryResponseListener implements Response.Listener {

    public final HistoryFragment owner;

    public HistoryResponseListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        // Both are stopped before parsing so neither stays active when the reply is malformed.
        owner.swipeRefresh.setRefreshing(false);
        owner.progressDialog.dismiss();
        try {
            JSONObject HistoryJsonObject = new JSONObject(response);
            // A missing Status or History key throws JSONException and leaves the layouts
            // unchanged.
            String status = HistoryJsonObject.getString("Status");
            if (status.equalsIgnoreCase("True")) {

            }
            JSONArray jsonHistoryArray = HistoryJsonObject.getJSONArray("History");
            if(jsonHistoryArray.length()!=0){
                owner.errorLayout.setVisibility(View.GONE);
                owner.contentLayout.setVisibility(View.VISIBLE);
                owner.swipeRefresh.setVisibility(View.VISIBLE);
                // For three entries the label reads "( Record's : 3 )".
                String countText="( Record's : "+jsonHistoryArray.length()+" )";
                owner.recordCountText.setText(countText);
                for (int i = 0; i < jsonHistoryArray.length(); i++) {
                    // Each entry has its own try, so an entry missing a field is skipped while the
                    // rest are still added.
                    try {
                        JSONObject actor = jsonHistoryArray.getJSONObject(i);
                        KycFormData historyData = new KycFormData();
                        historyData.memberId = actor.getString("Member_Id");
                        historyData.txnId = actor.getString("Txn_Id");
                        historyData.noOfToken = actor.getString("NO_OF_Token");
                        historyData.date = actor.getString("Date");
                        historyData.type = actor.getString("Type");
                        // Rows are appended without clearing, so owner.members must be emptied
                        // before a reload or rows repeat.
                        owner.members.add(historyData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                owner.adapter.notifyDataSetChanged();
            }else{
                owner.swipeRefresh.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.contentLayout.setVisibility(View.GONE);
                owner.recordCountText.setText("");

            }
        } catch (JSONException e) {
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
