/*
 * Puts a date picked in a DatePickerDialog into an EditText as day/month/year, and works with any
 * Fragment as owner.
 */
package app.bills;

import common.util.AppUtils;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

public class EditTextDateListener implements DatePickerDialog.OnDateSetListener {

    public final EditText editText;

    public EditTextDateListener(Fragment owner, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, so one is added before formatting.
        monthOfYear = monthOfYear + 1;
        String m;
        String d;
        m = AppUtils.numberToString("", monthOfYear);
        d = AppUtils.numberToString("", dayOfMonth);
        // Months and days under 10 are passed to numberToString with a "0" prefix.
        if (monthOfYear < 10) {
            m = AppUtils.numberToString("0", monthOfYear);
        }
        if (dayOfMonth < 10) {
            d = AppUtils.numberToString("0", dayOfMonth);
        }
        editText.setText(d + "/" + m + "/" + year);
    }
}
