/*
 * Opens BalanceEnquiryFragment's date picker on its toDateText, starting from the year, month and
 * day fixed when the listener was made.
 */
package app.bills;

import android.view.View;

/**
 * Opens the date picker for the to date of the balance enquiry filter.
 */
public class BalanceToDateClickListener implements View.OnClickListener {
    public final BalanceEnquiryFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public BalanceToDateClickListener(BalanceEnquiryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        // Same call as the from-date listener but with toDateText, so the picker's result goes to
        // the to date view.
        BalanceEnquiryFragment.showDatePicker(fragment, fragment.toDateText, year, month, day);
    }
}
