/*
 * Cash withdrawal report page on PaymentHistoryPage. It fixes the endpoint and supplies the three
 * hooks that differ: the date-set listener for each date field, the response handler and the error
 * listener.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * "Cash Withdrawal Report", with a from/to date filter (FromDateSetListener); the totals and rows
 * from cashwithdrawalhistory.aspx through CashWithdrawalResponseHandler.
 */
public class CashWithdrawalReportFragment extends PaymentHistoryPage {

    public CashWithdrawalReportFragment() {
        super("cashwithdrawalhistory.aspx");
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        // The TextView is passed on, so each date field gets its own listener instance.
        return new FromDateSetListener(this, dateText);
    }

    @Override
    public Response.Listener<String> responseListener() {
        return new CashWithdrawalResponseHandler(this);
    }

    @Override
    public Response.ErrorListener errorListener() {
        return new FourthDialogDismissListener(this);
    }
}
