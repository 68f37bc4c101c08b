/*
 * Click listener that opens the date picker for the ticket report's from date, writing into
 * fromDateText.
 */
package app.bills;

import android.view.View;

/**
 * Opens the date picker for the from date of the ticket report filter.
 */
public class FromDateClickListener implements View.OnClickListener {
    public final RaiseIssueFragment fragment;
    /**
     * The starting date is fixed at construction and passed unchanged on every click.
     */
    public final int year;
    public final int month;
    public final int day;

    public FromDateClickListener(RaiseIssueFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        RaiseIssueFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day);
    }
}
