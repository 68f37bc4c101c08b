/*
 * Parses the token report answer into KycFormData rows on DistributorTokenReportFragment and
 * switches between the list view and the error view. The loaders stop first, and then either the
 * rows are appended and the adapter is told, or the empty case hides the list.
 */
package app.bills;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

/**
 * Fills the distributor token report from {@code tokenreport.aspx}: "Status" and "History"[]
 * rows, with the record count; an empty list shows the error view.
 */
public class TokenReportResponseListener implements Response.Listener<String> {
    public final DistributorTokenReportFragment fragment;

    public TokenReportResponseListener(DistributorTokenReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The loaders stop before parsing, so they end even when the answer is not valid JSON.
        fragment.refreshLayout.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.distributorLayout.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                // For example, three rows show "( Record's : 3 )".
                fragment.recordCountText.setText("( Record's : " + jsonArray.length() + " )");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // KycFormData serves only as a holder for the row here; optString gives "" for
                    // any key a row lacks, so one missing field does not stop the loop.
                    KycFormData token = new KycFormData();
                    token.memberId = object.optString("Member_Id");
                    token.txnId = object.optString("Txn_Id");
                    token.noOfToken = object.optString("NO_OF_Token");
                    token.date = object.optString("Date");
                    token.type = object.optString("Type");
                    // Rows are added to the list that tokenAdapter shows; this method does not
                    // clear that list first.
                    fragment.tokens.add(token);
                }
                fragment.tokenAdapter.notifyDataSetChanged();
            } else {
                // An empty History hides the list and the distributor section, shows the error
                // layout and clears the count.
                fragment.refreshLayout.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.distributorLayout.setVisibility(View.GONE);
                fragment.recordCountText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
