/*
 * Click handler that opens the DateRangeFragment date picker for owner.dateText, starting at a
 * year, month and day fixed at construction.
 */
package app.bills;

import android.view.View;

public class IndexedClickListener implements View.OnClickListener {
    /**
     * These are captured once, so every click reopens the picker at the same starting date, not at
     * the last date chosen.
     */
    public final int year;
    public final int month;
    public final int day;
    public final DateRangeFragment owner;

    public IndexedClickListener(DateRangeFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        DateRangeFragment.showDatePicker(owner, owner.dateText, year, month, day);
    }
}
