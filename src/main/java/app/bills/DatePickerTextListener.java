/*
 * Writes the date chosen in a DatePickerDialog into the given TextView as day/month/year. Day and
 * month are padded to two digits, and the dialog's zero-based month becomes one-based.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DatePickerTextListener implements DatePickerDialog.OnDateSetListener {

    public final TextView textView;

    public DatePickerTextListener(DthHistoryFragment host,
                                  TextView fromTextView) {
        textView = fromTextView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month argument is zero-based, so day 5 with month 2 gives the text 05/03.
        String dayString = "" + day, monthString = "" + (month + 1);
        if (day < 10)
            dayString = "0" + day;
        if (month + 1 < 10)
            monthString = "0" + (month + 1);
        textView.setText(dayString + "/" + monthString + "/" + year);
    }
}
