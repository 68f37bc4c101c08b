/*
 * Handles the string reply to a cash-deposit history request for CashDepositFragment. It stops the
 * refresh spinner and loader, fills in the totals, and appends each history entry of type "Cash
 * Deposit" to the fragment's item list. It then shows either the list or the error view. It writes
 * straight into the fragment's public fields, so the fragment's views, list, adapter and dialog
 * must exist before the request is sent. Parse failures are only printed, and the screen keeps
 * whatever state it already had.
 */
package app.bills;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

public class DepositHistoryResponse implements Response.Listener {
    /**
     * The fragment whose views, item list, adapter and date fields this listener updates.
     */
    public final CashDepositFragment fragment;

    public DepositHistoryResponse(CashDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        // Volley's untyped listener hands the body over as Object, and a failed cast would throw
        // before any UI is reset.
        String response = (String) o;
        // The pull-to-refresh indicator and the loader are both cleared first, so they stop even
        // if the JSON later fails to parse.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getString("Total_CashDeposit_Amount").matches("\\d+(\\.\\d+)?"))
                fragment.amountProgress.setProgress((int) ((Double.parseDouble(jsonObject.getString("Total_CashDeposit_Amount"))* 100) / Double.parseDouble(jsonObject.getString("Total_CashDeposit_Amount"))));

            // A blank total leaves the previous text in place instead of showing "/-" on its own.
            if (!jsonObject.getString("Total_CashDeposit_Amount").equalsIgnoreCase(""))
                fragment.totalAmountText.setText(jsonObject.getString("Total_CashDeposit_Amount") + "/-");

            if (!jsonObject.getString("Total_CashDeposit_Count").equalsIgnoreCase(""))
                fragment.totalCountText.setText("Transcation : " + jsonObject.getString("Total_CashDeposit_Count"));

            // getJSONArray throws if "History" is missing, and the outer catch then skips every
            // visibility change below.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                int count = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The per-entry try lets one malformed entry be skipped while the rest are
                    // still added. Because getString throws on any missing key, an entry lacking
                    // even one of the eleven fields is dropped whole.
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        KycFormData item = null;
                        if (object.getString("Type").equalsIgnoreCase("Cash Deposit")) {
                            item = new KycFormData();
                            item.apiReferenceId = object.getString("Api_Reference_Id");
                            item.transId = object.getString("Trans_Id");
                            item.bankTransId = object.getString("Bank_Trans_Id");
                            item.amount = object.getString("Amount");
                            item.accountBalance = object.getString("Account_Balance");
                            item.bankName = object.getString("Bank_Name");
                            item.type = object.getString("Type");
                            item.date = object.getString("Date");
                            item.view = object.getString("View");
                            item.time = object.getString("Time");
                            item.aadharNumber = object.getString("Aadhar_Number");

                            // Entries are appended to the existing list, and this listener never
                            // clears it.
                            fragment.items.add(item);
                            count++;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // count includes only "Cash Deposit" entries, so with 5 entries of which 2 have
                // that type the label reads "( Total Record's - 2 )".
                fragment.recordCountText.setText("( Total Record's - " + count + " )");

                // A non-empty history with no matching type is treated like an empty one, and the
                // error view replaces the list.
                if (count == 0) {
                    fragment.errorNarrationText.setText(fragment.toDate + " - " + fragment.fromDate + "\n(Data Not Found !)");

                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);
                } else {
                    fragment.errorView.setVisibility(View.GONE);
                    fragment.listLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);
                }

                // The adapter is notified whether or not anything matched, so it reflects either
                // the additions or the unchanged list.
                fragment.adapter.notifyDataSetChanged();
            } else {
                // When both filter dates are set the message names the range; otherwise the
                // "Today" message is used.
                if (!fragment.fromDate.equalsIgnoreCase("") && !fragment.toDate.equalsIgnoreCase(""))
                    fragment.errorNarrationText.setText(fragment.toDate + " - " + fragment.fromDate + "\n(Data Not Found !)");
                else
                    fragment.errorNarrationText.setText("Today Data Not Found !");

                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
