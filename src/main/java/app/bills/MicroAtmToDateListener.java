/*
 * Keeps the year, month and day given at construction. On each tap it opens the picker at those
 * values for the fragment's toDateText, through MicroAtmHistoryFragment.showDatePicker.
 */
package app.bills;

import android.view.View;

/**
 * Opens the date picker for the to date of the micro-ATM history filter.
 */
public class MicroAtmToDateListener implements View.OnClickListener {
    public final MicroAtmHistoryFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public MicroAtmToDateListener(MicroAtmHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        MicroAtmHistoryFragment.showDatePicker(fragment, fragment.toDateText, year, month, day);
    }
}
