/*
 * Loads a settlement history reply into an AepsSettlementHistoryFragment. The reply is one JSON
 * object in string form. Its totals go to the progress bar and summary views, and each History
 * entry then becomes a KycFormData row appended to the fragment's transactions list. The refresh
 * spinner and progress dialog stop before parsing, so they end even if parsing fails.
 */
package app.bills;

import android.view.View;

import app.kyc.model.KycFormData;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistoryListener implements Response.Listener {
	public final AepsSettlementHistoryFragment fragment;

	public TransactionHistoryListener(AepsSettlementHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String res = (String) response;
		fragment.refreshLayout.setRefreshing(false);
		fragment.progressDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(res);

			// The pattern accepts plain digits with an optional decimal part, so "1200.50" sets
			// the bar while "-5" or "1,200" skip it. 100 * total / total gives 100 for any
			// positive total. "0" gives 0/0, which is NaN, and the int cast turns that into 0.
			if (jsonObject.getString("Total_Amount").matches("\\d+(\\.\\d+)?")) {
				double total = Double.parseDouble(jsonObject.getString("Total_Amount"));
				fragment.progressBar.setProgress((int) (100 * total / total));
			}

			if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
				fragment.totalAmountView.setText(jsonObject.getString("Total_Amount") + "/-");
			}

			if (!jsonObject.getString("Total_Count").equalsIgnoreCase("")) {
				fragment.totalCountView.setText("Total Transcation : " + jsonObject.getString("Total_Count"));
			}

			JSONArray detailsArray =  jsonObject.getJSONArray("History");
			// An empty History hides the list and the refresh layout and shows the empty view.
			if(detailsArray.length() != 0) {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.historyList.setVisibility(View.VISIBLE);
				fragment.refreshLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < detailsArray.length(); i++) {
					// A bad entry is skipped on its own and the loop goes on.
					try {
						JSONObject object = detailsArray.getJSONObject(i);
						KycFormData historyModel = new KycFormData();
						historyModel.amount = object.getString("Amount");
						historyModel.transactionId = object.getString("Transaction_id");
						historyModel.status = object.getString("Status");
						historyModel.accountHolderName = object.getString("Account_Holder_name");
						historyModel.accountNumber = object.getString("Account_Number");
						historyModel.ifscCode = object.getString("Ifsc_Code");
						historyModel.date = object.getString("Date");
						historyModel.time = object.getString("Time");
						fragment.transactions.add(historyModel);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// tell the list that its data changed
				fragment.historyRecycler.notifyDataSetChanged();
			} else {
				fragment.refreshLayout.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.historyList.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			fragment.refreshLayout.setRefreshing(false);
			e.printStackTrace();
		}
	}
}
