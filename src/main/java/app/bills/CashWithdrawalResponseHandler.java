/*
 * Fills the cash-withdrawal report screen from the JSON reply to a Volley string request. The
 * listener first clears the screen's refresh spinner and progress dialog. It then writes the total
 * amount, its progress bar and the transaction count. Finally it walks the History array, appends
 * each cash-withdrawal entry to the fragment's item list and refreshes the adapter. How many
 * entries it kept decides which of the error view, list layout and refresh layout is shown. Every
 * view it touches belongs to the fragment passed to the constructor, so those views must exist by
 * the time a reply arrives.
 */
package app.bills;

import android.view.View;

import app.kyc.model.KycFormData;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashWithdrawalResponseHandler implements Response.Listener<String> {

    public final CashWithdrawalReportFragment screen;

    public CashWithdrawalResponseHandler(CashWithdrawalReportFragment activity) {
        this.screen = activity;
    }

    @Override
    public void onResponse(String response) {
        String resp = (String) response;

        // The spinner and dialog are cleared before parsing, so they go away even when the reply
        // is not valid JSON.
        screen.swipeRefresh.setRefreshing(false);
        screen.progressDialog.dismiss();

        try {

            JSONObject object = new JSONObject(resp);
            double totCount = 0, totAmt = 0;
            // A missing key throws JSONException and skips everything below. An empty value only
            // leaves these views unchanged.
            // An amount that is not a plain number (2,500) leaves the bar unchanged too.
            if (object.getString("Total_CashWithdrawal_Amount").matches("\\d+(\\.\\d+)?")) {
                totAmt = Double.parseDouble(object.getString("Total_CashWithdrawal_Amount"));
                totCount += totAmt;
                // totCount equals totAmt here, so any nonzero amount gives 100 (2500 * 100 /
                // 2500). An amount of 0 gives 0/0 = NaN, and the int cast turns that into 0. A
                // non-numeric amount never gets here, so no NumberFormatException leaves this
                // method.
                double scr = totAmt * 100 / totCount;
                screen.progressBar.setProgress((int) scr);
            }
            // This check is separate from the numeric check above, so an amount such as "2,500"
            // still shows as "2,500/-" while the bar keeps its old value.
            if (!object.getString("Total_CashWithdrawal_Amount").equalsIgnoreCase("")) {
                String op = object.getString("Total_CashWithdrawal_Amount") + "/-";
                screen.totalAmountText.setText(op);
            }
            if (!object.getString("Total_CashWithdrawal_Count").equalsIgnoreCase("")) {
                String op = "Transcation : " + object.getString("Total_CashWithdrawal_Count");
                screen.totalCountText.setText(op);
            }
            // A reply without a History array throws here after the totals are already shown, and
            // the views chosen below keep their earlier state.
            JSONArray jsonArray = object.getJSONArray("History");
            if (jsonArray.length() != 0) {
                int record = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry has its own catch, so an entry missing any key read below is
                    // logged and skipped, and the loop goes on to the next one.
                    try {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        // Only entries whose Type is "Cash withdrawal", in any letter case, are
                        // kept, and record counts only these, not the array length.
                        if (jsonObj.getString("Type").equalsIgnoreCase("Cash withdrawal")) {
                            KycFormData item = new KycFormData();
                            item.apiReferenceId = jsonObj.getString("Api_Reference_Id");
                            item.transId = jsonObj.getString("Trans_Id");
                            item.bankTransId = jsonObj.getString("Bank_Trans_Id");
                            item.amount = jsonObj.getString("Amount");
                            item.accountBalance = jsonObj.getString("Account_Balance");
                            item.bankName = jsonObj.getString("Bank_Name");
                            item.type = jsonObj.getString("Type");
                            item.date = jsonObj.getString("Date");
                            item.view = jsonObj.getString("View");
                            item.time = jsonObj.getString("Time");
                            item.aadharNumber = jsonObj.getString("Aadhar_Number");
                            item.mobile = jsonObj.getString("Mobile");
                            // Items are appended to the fragment's list; nothing in this method
                            // empties that list first.
                            screen.items.add(item);
                            record++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String m = "( Total Record's - " + record + " )";
                screen.recordCountText.setText(m);
                // A nonempty History whose entries were all skipped or of another type lands here
                // and always shows the date range message, even when both dates are empty.
                if (record == 0) {
                    String s;
                    s = screen.fromDate + " - " + screen.toDate + "\n(Data Not Found !)";
                    screen.errorNarrationText.setText(s);
                    screen.swipeRefresh.setVisibility(View.GONE);
                    screen.errorView.setVisibility(View.VISIBLE);
                    screen.listLayout.setVisibility(View.GONE);
                } else {
                    screen.errorView.setVisibility(View.GONE);
                    screen.listLayout.setVisibility(View.VISIBLE);
                    screen.swipeRefresh.setVisibility(View.VISIBLE);
                }
                screen.adapter.notifyDataSetChanged();
            } else {
                // An empty History with either date empty is treated as today's report and gets
                // its own message.
                if (screen.toDate.equalsIgnoreCase("") || screen.fromDate.equalsIgnoreCase("")) {
                    String s;
                    s = "Today Data Not Found !";
                    screen.errorNarrationText.setText(s);
                } else {
                    String s;
                    s = screen.fromDate + " - " + screen.toDate + "\n(Data Not Found !)";
                    screen.errorNarrationText.setText(s );
                }
                screen.swipeRefresh.setVisibility(View.GONE);
                screen.errorView.setVisibility(View.VISIBLE);
                screen.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Reached when the reply or a required top-level key does not parse; the views keep
            // whatever state they had at that point.
            screen.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }

    }

}
