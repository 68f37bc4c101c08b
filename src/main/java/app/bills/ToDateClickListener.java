/*
 * Opens the shared date picker for the to date field of RaiseIssueFragment.
 */
package app.bills;

import android.view.View;

/**
 * Opens the date picker for the to date of the ticket report filter.
 */
public class ToDateClickListener implements View.OnClickListener {
    public final RaiseIssueFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public ToDateClickListener(RaiseIssueFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        // Every click starts the picker at the year, month and day given at construction;
        // fragment.toDateText is the field the picker fills.
        RaiseIssueFragment.showDatePicker(fragment, fragment.toDateText, year, month, day);
    }
}
