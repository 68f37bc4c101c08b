package app.bills;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.android.volley.Response;

/**
 * "DTH History" report, with a from/to date filter (DatePickerTextListener; FirstDialogDismissListener closes the loader).
 */
public class DateFieldHost extends PaymentHistoryPage {

    /** The loader, as FirstDialogDismissListener reads it. */
    public ProgressDialog dialog;

    public DateFieldHost() {
        super("dthhistory.aspx", "Operator_Name", "Customer_Number");
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        return new DatePickerTextListener(this, dateText);
    }

    @Override
    public Response.ErrorListener errorListener() {
        dialog = progressDialog;
        return new FirstDialogDismissListener(this);
    }
}
