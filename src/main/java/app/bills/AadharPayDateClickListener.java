/*
 * Opens AadharPayFragment's date picker on its dateField, starting from the year, month and day
 * captured when the listener was made.
 */
package app.bills;

import android.view.View;

public class AadharPayDateClickListener implements View.OnClickListener {
    public final AadharPayFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public AadharPayDateClickListener(AadharPayFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        // The fields are final, so every click passes the same starting date rather than the last
        // date picked.
        AadharPayFragment.showDatePicker(fragment, fragment.dateField, year, month, day);
    }
}
