package app.bills;

import android.view.View;

import app.kyc.model.KycFormData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryResponseListener implements c.b.b.q.b_2 {

    public final HistoryFragment owner;

    public HistoryResponseListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        String response = (String) o;
        owner.swipeRefresh.setRefreshing(false);
        owner.progressDialog.dismiss();
        try {
            JSONObject HistoryJsonObject = new JSONObject(response);
            String status = HistoryJsonObject.getString("Status");
            if (status.equalsIgnoreCase("True")) {

            }
            JSONArray jsonHistoryArray = HistoryJsonObject.getJSONArray("History");
            if(jsonHistoryArray.length()!=0){
                owner.emptyView.setVisibility(View.GONE);
                owner.listLayout.setVisibility(View.VISIBLE);
                owner.swipeRefresh.setVisibility(View.VISIBLE);
                String countText="( Record's : "+jsonHistoryArray.length()+" )";
                owner.totalCountText.setText(countText);
                for (int i = 0; i < jsonHistoryArray.length(); i++) {
                    try {
                        JSONObject actor = jsonHistoryArray.getJSONObject(i);
                        KycFormData historyData = new KycFormData();
                        historyData.memberId = actor.getString("Member_Id");
                        historyData.txnId = actor.getString("Txn_Id");
                        historyData.noOfToken = actor.getString("NO_OF_Token");
                        historyData.date = actor.getString("Date");
                        historyData.type = actor.getString("Type");
                        owner.historyList.add(historyData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                owner.adapter.a.b();
            }else{
                owner.swipeRefresh.setVisibility(View.GONE);
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.listLayout.setVisibility(View.GONE);
                owner.totalCountText.setText("");

            }
        } catch (JSONException e) {
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
