/*
 * Hathway report page on PaymentHistoryPage, built with hathwayhistory.aspx and the two column
 * keys passed to the base. The from-date field and the apply button each get their own listener.
 */
package app.bills;

import android.view.View;

/**
 * "Hathway Report", with a from/to date filter (IndexedClickListener, DateRangeClickListener).
 */
public class DateRangeFragment extends PaymentHistoryPage {

    /**
     * Starts empty; applyFilter loads with whatever value it holds.
     */
    public String sortOrder = "";

    public DateRangeFragment() {
        super("hathwayhistory.aspx", "Operator_Name", "Customer_Number");
    }

    @Override
    public View.OnClickListener fromDateListener(int year, int month, int day) {
        return new IndexedClickListener(this, year, month, day);
    }

    @Override
    public View.OnClickListener applyListener() {
        return new DateRangeClickListener(this);
    }

    /** Loads in the state that DateRangeClickListener sets. */
    public void applyFilter() {
        load(sortOrder);
    }
}
