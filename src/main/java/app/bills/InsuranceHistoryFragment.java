/*
 * Insurance report page built on PaymentHistoryPage; it swaps in its own date and apply listeners
 * while the base class does the loading and listing.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

/**
 * "Insurance History" report, with a from/to date filter (DetailsDateListener, InsuranceDialogApplyClickListener).
 */
public class InsuranceHistoryFragment extends PaymentHistoryPage {

    /**
     * The two extra arguments are the answer keys the base row reads for the holder name and
     * account number, here the insurer and the policy.
     */
    public InsuranceHistoryFragment() {
        super("insurancehistory.aspx", "Insurer_Name", "Policy_Number");
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        return new DetailsDateListener(this, dateText);
    }

    @Override
    public View.OnClickListener applyListener() {
        return new InsuranceDialogApplyClickListener(this);
    }
}
