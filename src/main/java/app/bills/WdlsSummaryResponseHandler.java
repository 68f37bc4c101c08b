/*
 * Fills a withdrawal report screen from the JSON reply to a Volley string request. After clearing
 * the refresh spinner and progress dialog, it parses a nonempty reply for success and fail totals.
 * These set two progress bars, each showing its share of all transactions, and four amount and
 * count labels. The History array is then filtered to "WDLS" entries, which are appended to the
 * fragment's item list before the adapter is refreshed and the error or list views are shown.
 */
package app.bills;

import android.view.View;

import app.kyc.model.KycFormData;
import com.android.volley.Response;

import com.bravavel.icpdigital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WdlsSummaryResponseHandler implements Response.Listener<String> {

    public final MatmCwReportFragment screen;

    public WdlsSummaryResponseHandler(MatmCwReportFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(String response) {
        String resp = (String) response;

        screen.swipeRefresh.setRefreshing(false);
        screen.progressDialog.dismiss();

        try {
            // An empty reply skips all parsing, so every view keeps its earlier state apart from
            // the cleared spinner and dialog.
            if (resp.length() > 0){
                JSONObject object = new JSONObject(resp);
                // totAmt is reused: it first holds the success count, then the fail count. Each
                // nonempty count must be readable by Double.parseDouble.
                double totCount = 0, totAmt = 0;
                // The fail count joins the total first, so each bar shows its share of both.
                if (!object.getString("Total_Fail_Count").equalsIgnoreCase(""))
                    totCount = Double.parseDouble(object.getString("Total_Fail_Count"));
            /* success */
                if (!object.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    totAmt = Double.parseDouble(object.getString("Total_Success_Count"));
                    totCount += totAmt;
                    // 30 successes and 10 failures give 30 * 100 / 40 = 75. Both counts 0 give
                    // NaN, which casts to 0.
                    double scr = totAmt * 100 / totCount;
                    screen.totalSuccessProgress.setProgress((int) scr);
                }
            /* failed */
                if (!object.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    // totCount already includes the successes, so 10 failures beside 30 successes
                    // give 10 * 100 / 40 = 25. With an empty success count, totCount is the fail
                    // count alone, so a nonzero fail count fills the bar to 100.
                    totAmt = Double.parseDouble(object.getString("Total_Fail_Count"));
                    double scr = totAmt * 100 / totCount;
                    screen.totalFailProgress.setProgress((int) scr);
                }
                // Each label is set only for a nonempty value, so an empty one keeps its earlier
                // text.
                if (!object.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                    String op = object.getString("Total_Success_Amount") + "/-";
                    screen.successAmountText.setText(op);
                }
                if (!object.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    String op = "Total Transaction : " + object.getString("Total_Success_Count");
                    screen.successCountText.setText(op);
                }
                if (!object.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                    String op = object.getString("Total_Fail_Amount") + "/-";
                    screen.failAmountText.setText(op);
                }
                if (!object.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    String op = "Total Transaction : " + object.getString("Total_Fail_Count");
                    screen.failCountText.setText(op);
                }
                // A missing History throws here after the totals are shown, and the list and error
                // views keep their earlier state.
                JSONArray jsonArray = object.getJSONArray("History");
                if (jsonArray.length() != 0) {
                    int record = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry has its own catch, so an entry missing any key read below is
                        // logged and skipped, and the loop goes on to the next one.
                        try {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // Only entries whose Trans_Type is "WDLS", in any letter case, are
                            // kept and counted in record.
                            if (jsonObj.getString("Trans_Type").equalsIgnoreCase("WDLS")) {
                                KycFormData item = new KycFormData();
                                item.transAmount = jsonObj.getString("Trans_Amount");
                                item.balanceAmount = jsonObj.getString("Balance_Amount");
                                item.transType = jsonObj.getString("Trans_Type");
                                item.transDate = jsonObj.getString("Trans_date");
                                item.rrnNo = jsonObj.getString("Rrn_no");
                                item.status = jsonObj.getString("status");
                                item.cardBankName = jsonObj.getString("BANK_NAME");
                                item.cardType = jsonObj.getString("CARD_TYPE");
                                item.cardNum = jsonObj.getString("CARD_NUM");
                                item.txnId = jsonObj.getString("txnid");
                                // Items are appended to the fragment's list; nothing in this
                                // method empties that list first.
                                screen.items.add(item);
                                record++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String m = "( Total Record's - " + record + " )";
                    screen.recordCountText.setText(m);
                    // A nonempty History with no kept entries shows the date range message, even
                    // when both dates are empty.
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
                    if (screen.toDate.equalsIgnoreCase("") || screen.fromDate.equalsIgnoreCase("")) {
                        // Unlike the other messages, this one is read from a string resource;
                        // requireContext throws if the fragment is detached.
                        String s = screen.requireContext().getString(R.string.today_data_not_found_question_mark);
                        screen.errorNarrationText.setText(s);
                    } else {
                        String s = screen.fromDate + " - " + screen.toDate + "\n(Data Not Found !)";
                        screen.errorNarrationText.setText(s);
                    }
                    screen.swipeRefresh.setVisibility(View.GONE);
                    screen.errorView.setVisibility(View.VISIBLE);
                    screen.listLayout.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            // Reached on unparsable JSON or a missing top-level key; any views already set stay as
            // they are.
            screen.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }

    }
}
