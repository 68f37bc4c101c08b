/*
 * Handles a Volley string response for the Aadhaar Pay history screen by writing into the host
 * AadharPayFragment's public fields. It clears the loading indicators, shows the total amount and
 * count from the JSON body, and turns each "History" entry into a KycFormData row added to the
 * fragment's list, or shows the empty view when there are none.
 */
package app.bills;

import android.view.View;
import android.widget.TextView;
import app.kyc.model.KycFormData;
import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AadharHistoryListener implements Response.Listener<String> {
    public final AadharPayFragment host;

    public AadharHistoryListener(AadharPayFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onResponse(String str) {
        // The loading indicators are cleared before parsing so they stop even when the body is not
        // valid JSON.
        this.host.swipeRefresh.setRefreshing(false);
        this.host.progressDialog.dismiss();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // The pattern accepts only plain digits with an optional fractional part, such as
            // "1500" or "1500.50", so parseDouble below cannot fail on values like "-5" or
            // "1,500".
            if (jSONObject.getString("Total_Aadhar_Pay_Amount").matches("\\d+(\\.\\d+)?")) {
                double parseDouble = Double.parseDouble(jSONObject.getString("Total_Aadhar_Pay_Amount"));
                this.host.progressBar.setProgress((int) (100.0d * parseDouble / parseDouble));
            }
            // getString throws JSONException when a key is absent, which jumps to the outer catch
            // and skips every later update; an empty value skips only this label.
            if (!jSONObject.getString("Total_Aadhar_Pay_Amount").equalsIgnoreCase("")) {
                this.host.amountText.setText(jSONObject.getString("Total_Aadhar_Pay_Amount") + "/-");
            }
            if (!jSONObject.getString("Total_Aadhar_Pay_Count").equalsIgnoreCase("")) {
                TextView textView = this.host.countText;
                textView.setText("Transcation : " + jSONObject.getString("Total_Aadhar_Pay_Count"));
            }
            JSONArray jSONArray = jSONObject.getJSONArray("History");
            if (jSONArray.length() != 0) {
                this.host.emptyView.setVisibility(View.GONE);
                this.host.recyclerView.setVisibility(View.VISIBLE);
                this.host.swipeRefresh.setVisibility(View.VISIBLE);
                for (int i = 0; i < jSONArray.length(); i++) {
                    // Each row has its own try, so an entry with a missing field is logged and
                    // skipped while the other entries are still added.
                    try {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        KycFormData cashWay_History_Data = new KycFormData();
                        cashWay_History_Data.apiReferenceId = jSONObject2.getString("Api_Reference_Id");
                        cashWay_History_Data.transId = jSONObject2.getString("Trans_Id");
                        cashWay_History_Data.clientTransId = jSONObject2.getString("Client_Trans_Id");
                        cashWay_History_Data.bankTransId = jSONObject2.getString("Bank_Trans_Id");
                        cashWay_History_Data.amount = jSONObject2.getString("Amount");
                        cashWay_History_Data.accountBalance = jSONObject2.getString("Account_Balance");
                        cashWay_History_Data.bankName = jSONObject2.getString("Bank_Name");
                        cashWay_History_Data.type = jSONObject2.getString("Type");
                        cashWay_History_Data.date = jSONObject2.getString("Date");
                        cashWay_History_Data.view = jSONObject2.getString("View");
                        cashWay_History_Data.time = jSONObject2.getString("Time");
                        cashWay_History_Data.aadharNumber = jSONObject2.getString("Aadhar_Number");
                        cashWay_History_Data.bankName = jSONObject2.getString("Bank_Name");
                        cashWay_History_Data.mobile = jSONObject2.getString("Mobile");
                        // Rows are appended, and nothing here clears historyList first, so entries
                        // already in it stay ahead of the new ones.
                        this.host.historyList.add(cashWay_History_Data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is notified once after all rows are added, then the method returns
                // so the empty-view branch below does not run.
                this.host.adapter.notifyDataSetChanged();
                return;
            }
            this.host.swipeRefresh.setVisibility(View.GONE);
            this.host.emptyView.setVisibility(View.VISIBLE);
            this.host.recyclerView.setVisibility(View.GONE);
        } catch (JSONException e2) {
            this.host.swipeRefresh.setRefreshing(false);
            e2.printStackTrace();
        }
    }
}
