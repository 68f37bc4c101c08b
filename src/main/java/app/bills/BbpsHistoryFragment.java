/*
 * A PaymentHistoryPage bound to bbpshistory.aspx. It supplies the date-set listener and the
 * filter's apply listener.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * "BBPS History" report, with a from/to date filter (FormDateListener, DialogApplyClickListener).
 */
public class BbpsHistoryFragment extends PaymentHistoryPage {

    public BbpsHistoryFragment() {
        // The endpoint and the two field names are passed to the base constructor.
        super("bbpshistory.aspx", "Biller_Name", "Consumer_Number");
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        // Each date text view gets its own FormDateListener.
        return new FormDateListener(this, dateText);
    }

    @Override
    public View.OnClickListener applyListener() {
        return new DialogApplyClickListener(this);
    }
}
