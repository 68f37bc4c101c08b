/*
 * Keeps the year, month and day given at construction. On each tap it opens the picker at those
 * values for the fragment's fromDateText, through MicroAtmHistoryFragment.showDatePicker.
 */
package app.bills;

import android.view.View;

/**
 * Opens the date picker for the from date of the micro-ATM history filter.
 */
public class MicroAtmFromDateListener implements View.OnClickListener {
    public final MicroAtmHistoryFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public MicroAtmFromDateListener(MicroAtmHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        MicroAtmHistoryFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day);
    }
}
