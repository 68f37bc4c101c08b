/*
 * Takes the date chosen in the dialog and stores one string in two places, the text view and the
 * activity field, so the shown value and the stored value are always the same text.
 */
package app.ui.bus;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bravavel.icpdigital.activity.Bus.BusActivity;

import java.util.Locale;

/**
 * Writes the picked journey date, in BusActivity's "y/MM/dd" form, into the date view and the
 * activity's dateOfJourney.
 */
public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final BusActivity activity;
    public final TextView dateView;

    public DatePickerListener(BusActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based.
        String date = String.format(Locale.US, "%d/%02d/%02d", year, month + 1, dayOfMonth);
        // The string is built with Locale.US so the digits stay ASCII, and %02d pads month and day
        // to two digits, so month 0 and day 5 become 01 and 05.
        dateView.setText(date);
        activity.dateOfJourney = date;
    }
}
