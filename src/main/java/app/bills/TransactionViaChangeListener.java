/*
 * Keeps the chosen transaction source on BalanceEnquiryFragment as a text value.
 */
package app.bills;

import android.widget.RadioGroup;

import com.bravavel.icpdigital.R;

/**
 * Keeps the balance enquiry filter's "transaction via" choice: all, Web or Android.
 */
public class TransactionViaChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final BalanceEnquiryFragment fragment;

    public TransactionViaChangeListener(BalanceEnquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_web) {
            fragment.transactionView = "Web";
        } else if (checkedId == R.id.rb_android) {
            fragment.transactionView = "Android";
        } else {
            // Any other id, including -1 when the group is cleared, maps to "all".
            fragment.transactionView = "all";
        }
    }
}
