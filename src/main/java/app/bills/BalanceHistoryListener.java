/*
 * Response handlers and screens for the bills module. Each listener is built with the fragment
 * that sent a Volley request and, when the reply comes back, writes parsed data or error feedback
 * straight into that fragment's public fields and views. The fragments own the lists, arrays,
 * adapters and dialogs that the listeners fill, so a listener's effects only make sense against
 * the fragment it was handed. This listener turns a balance-history reply into rows for the
 * enquiry list and picks between the list, an empty-state view and a toast.
 */
package app.bills;

import android.view.View;
import android.widget.Toast;
import com.android.volley.Response;

import com.bravavel.icpdigital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kyc.model.KycFormData;

/**
 * Declared with raw Response.Listener, so the reply arrives as Object and is cast to String. It
 * only works with a request that delivers a String body.
 */
public class BalanceHistoryListener implements Response.Listener {
  public final BalanceEnquiryFragment historyFragment;

  public BalanceHistoryListener(BalanceEnquiryFragment fragment) {
    historyFragment = fragment;
  }

  @Override
  public void onResponse(Object obj) {
    String balHist = (String)obj;
    
    // The refresh indicator and progress dialog are stopped before any parsing, so both end
    // whatever the reply holds, even if parsing later throws.
    historyFragment.swipeRefresh.setRefreshing(false);
    historyFragment.progressDialog.dismiss();
    try {
      if (balHist.length() > 0) {
        JSONObject jsonObject = new JSONObject(balHist);
        JSONArray jsonArr = jsonObject.getJSONArray("History");
        if (jsonArr.length() != 0) {
          int transCount = 0;
          // Only rows whose Trans_Type is BAL, in any case, are kept. A bad row is logged and
          // skipped by the inner catch, so one malformed entry does not drop the rest. Rows are
          // appended to issueList and nothing here clears it first.
          for (int i = 0; i < jsonArr.length(); i++) {
            try {
              JSONObject array = jsonArr.getJSONObject(i);
              String cat = array.getString("Trans_Type");
              if (cat.equalsIgnoreCase("BAL")) {
                KycFormData kfd = new KycFormData();
                kfd.transAmount = array.getString("Trans_Amount");
                kfd.balanceAmount = array.getString("Balance_Amount");
                kfd.transType = array.getString("Trans_Type");
                kfd.transDate = array.getString("Trans_date");
                kfd.rrnNo = array.getString("Rrn_no");
                kfd.status = array.getString("status");
                kfd.bankName = array.getString("BANK_NAME");
                kfd.cardType = array.getString("CARD_TYPE");
                kfd.cardNumber = array.getString("CARD_NUM");
                kfd.txnId = array.getString("txnid");
                historyFragment.issueList.add(kfd);
                transCount++;
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          } 
          
          // transCount counts kept rows, not all rows. For example, 5 history rows with 3 of type
          // BAL give "( Total Record's - 3 )".
          String cnt = "( Total Record's - "+transCount+" )";
          historyFragment.totalCountText.setText(cnt);
          // A non-empty array with no BAL rows still ends in the empty state, showing the date
          // range with toDate first.
          if (transCount == 0) {
            cnt = historyFragment.toDate+" - "+historyFragment.fromDate+"\n(Data Not Found !)";
            historyFragment.errorNarrationText.setText(cnt);
            historyFragment.swipeRefresh.setVisibility(View.GONE);
            historyFragment.errorView.setVisibility(View.VISIBLE);
            
            historyFragment.listLayout.setVisibility(View.GONE);
          } else {
            historyFragment.errorView.setVisibility(View.GONE);
            historyFragment.listLayout.setVisibility(View.VISIBLE);
            historyFragment.swipeRefresh.setVisibility(View.VISIBLE);
          }
          historyFragment.adapter.notifyDataSetChanged();
        } else {
          // An empty History array shows the date range when both dates are set, and otherwise
          // falls back to the string resource for today.
          if(!historyFragment.fromDate.equalsIgnoreCase("") && !historyFragment.toDate.equalsIgnoreCase("") ) {
            String msg = historyFragment.toDate + " - " + historyFragment.fromDate + "\n(" + "Data Not Found !" + ")";
            historyFragment.errorNarrationText.setText(msg);
          }
          else {
            String msg = historyFragment.requireContext().getString(R.string.today_data_not_found_question_mark);
            historyFragment.errorNarrationText.setText(msg);
          }
          historyFragment.swipeRefresh.setVisibility(View.GONE);
          historyFragment.errorView.setVisibility(View.VISIBLE);
          historyFragment.listLayout.setVisibility(View.GONE);
        } 
      } else {
        // An empty body only raises a toast; the views are left as they were.
        Toast.makeText(historyFragment.getContext(), historyFragment
            .getString(R.string.null_response), Toast.LENGTH_SHORT).show();
      } 
    } catch (JSONException e) {
      historyFragment.swipeRefresh.setRefreshing(false);
      Toast.makeText(historyFragment.getContext(), "micro_atm_be_History_List_method", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    } 
  }
}
