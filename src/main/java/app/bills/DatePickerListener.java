/*
 * Writes a chosen date into a text field as day/month/year, each padded to two digits.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateField;

    public DatePickerListener(MiniStatementHistoryFragment miniStatementHistoryFragment, TextView dateField) {
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String dayString = "";
        String monthString = "";
        // monthOfYear is zero-based, so one is added: day 5 with monthOfYear 2 gives "05/03/"
        // followed by the year.
        monthString = monthString + (monthOfYear + 1);
        dayString = dayString + dayOfMonth;
        if (monthOfYear + 1 < 10)
            monthString = "0" + (monthOfYear + 1);
        if (dayOfMonth < 10)
            dayString = "0" + dayOfMonth;
        dateField.setText(dayString + "/" + monthString + "/" + year);
    }
}
