/*
 * Volley listener for the micro-ATM history request. It stops the loaders and appends one
 * KycFormData per "History" row to the fragment's items. It then writes the record count, picks
 * the list or the error view, and refreshes the adapter.
 */
package app.bills;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

/**
 * Fills the micro-ATM balance enquiry history from {@code microatmtransreportapi.aspx}:
 * "History"[] rows, counted into the total and shown in the list, or the error view when none.
 */
public class MicroAtmHistoryResponse implements Response.Listener<String> {
    public final MicroAtmHistoryFragment fragment;

    public MicroAtmHistoryResponse(MicroAtmHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The loaders stop before parsing, so a bad answer leaves none on screen.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                KycFormData item = new KycFormData();
                // optString gives an empty string for any missing key, so rows with gaps are still
                // listed.
                item.transAmount = object.optString("Trans_Amount");
                item.balanceAmount = object.optString("Balance_Amount");
                item.transType = object.optString("Trans_Type");
                item.transDate = object.optString("Trans_date");
                item.rrnNo = object.optString("Rrn_no");
                item.status = object.optString("status");
                item.bankName = object.optString("BANK_NAME");
                item.cardNumber = object.optString("CARD_NUM");
                item.txnId = object.optString("txnid");
                // Rows are appended; this listener does not clear items.
                fragment.items.add(item);
            }
            // The count is the array length, so an empty answer shows "( Total Record's - 0 )".
            fragment.totalCountText.setText("( Total Record's - " + jsonArray.length() + " )");
            if (jsonArray.length() == 0) {
                // The range text needs both dates; with only one set, the "today" message is
                // shown.
                if (!fragment.fromDate.equalsIgnoreCase("") && !fragment.toDate.equalsIgnoreCase(""))
                    fragment.errorNarrationText.setText(fragment.fromDate + " - " + fragment.toDate + "\n(Data Not Found !)");
                else
                    fragment.errorNarrationText.setText("Today Data Not Found !");
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            } else {
                fragment.errorView.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
            }
            // Called in both branches so the adapter matches items.
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // On a parse failure a fixed toast text is shown and the views stay as they were.
            Toast.makeText(fragment.context, "micro_atm_be_History_List_method", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
