/*
 * Click listener for the credit card history from-date field: each click opens the fragment's date
 * picker on dateField at the date the listener was built with.
 */
package app.bills;

import android.view.View;

public class CreditCardHistoryDateClickListener implements View.OnClickListener {
    public final CreditCardHistoryFragment fragment;
    /**
     * These values are fixed at construction, so every click starts the picker at the same date,
     * not the last one picked.
     */
    public final int year;
    public final int month;
    public final int day;

    public CreditCardHistoryDateClickListener(CreditCardHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        CreditCardHistoryFragment.showDatePicker(fragment, fragment.dateField, year, month, day);
    }
}
