/*
 * DTH history page on PaymentHistoryPage, built with dthhistory.aspx and the two column keys. Each
 * date field gets a DatePickerTextListener bound to its own TextView.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * "DTH History" report, with a from/to date filter (DatePickerTextListener; DthHistoryErrorListener closes the loader).
 */
public class DthHistoryFragment extends PaymentHistoryPage {

    /** The loader, as DthHistoryErrorListener reads it. */
    public ProgressDialog dialog;

    public DthHistoryFragment() {
        super("dthhistory.aspx", "Operator_Name", "Customer_Number");
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        return new DatePickerTextListener(this, dateText);
    }

    @Override
    public Response.ErrorListener errorListener() {
        // dialog takes the value progressDialog has at this call, and DthHistoryErrorListener
        // reads that value later.
        dialog = progressDialog;
        return new DthHistoryErrorListener(this);
    }
}
