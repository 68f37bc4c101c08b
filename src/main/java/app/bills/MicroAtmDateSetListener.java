/*
 * DatePickerDialog listener that builds a year-month-day text from the picked values and writes it
 * into the TextView given at construction.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import common.util.AppUtils;

/**
 * Writes the picked date into the micro-ATM history filter as yyyy-MM-dd.
 */
public class MicroAtmDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView textView;

    public MicroAtmDateSetListener(MicroAtmHistoryFragment fragment, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run from 0, so 1 is added before formatting.
        monthOfYear = monthOfYear + 1;
        String m = AppUtils.numberToString("", monthOfYear);
        String d = AppUtils.numberToString("", dayOfMonth);
        // The "0" prefix is asked for only below 10, so single-digit months and days come out two
        // characters wide.
        if (monthOfYear < 10) {
            m = AppUtils.numberToString("0", monthOfYear);
        }
        if (dayOfMonth < 10) {
            d = AppUtils.numberToString("0", dayOfMonth);
        }
        textView.setText(year + "-" + m + "-" + d);
    }
}
