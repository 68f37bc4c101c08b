/*
 * Click listener that dismisses BalanceEnquiryFragment's filter bottom sheet.
 */
package app.bills;

import android.view.View;

/**
 * Closes the balance enquiry filter sheet.
 */
public class BalanceCloseListener implements View.OnClickListener {
    public final BalanceEnquiryFragment fragment;

    public BalanceCloseListener(BalanceEnquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses the sheet; any dates already picked stay in the fragment's views.
        fragment.bottomSheetDialog.dismiss();
    }
}
