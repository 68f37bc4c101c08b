/*
 * Opens the fragment's date picker on each tap, seeded with the year, month and day fixed when the
 * listener was built, and passes the fragment's dateField as the field to fill.
 */
package app.bills;

import android.view.View;

public class RechargeHistoryDateClickListener implements View.OnClickListener {
    public final RechargeHistoryFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public RechargeHistoryDateClickListener(RechargeHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        RechargeHistoryFragment.showDatePicker(fragment, fragment.dateField, year, month, day);
    }
}
