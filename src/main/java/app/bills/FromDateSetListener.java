/*
 * Writes the date the user picks into the given TextView as year-month-day, with month and day
 * padded to two digits.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import common.util.AppUtils;

public class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateText;

    public FromDateSetListener(CashWithdrawalReportFragment cashWithdrawalReportFragment, TextView dateText) {
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker reports months from 0, so 1 is added to show January as 1.
        int month1 = month + 1;
        String moth = AppUtils.numberToString("", month1);
        String date = AppUtils.numberToString("", dayOfMonth);
        // Values below 10 get a leading "0"; for example, month index 2 and day 5 come out as "03"
        // and "05".
        if (month1 < 10) {
            moth = AppUtils.numberToString("0", month1);
        }
        if (dayOfMonth < 10) {
            date = AppUtils.numberToString("0", dayOfMonth);
        }
        dateText.setText(year + "-" + moth + "-" + date);
    }
}
