/*
 * Writes the date picked in a DatePickerDialog into a TextView as zero-padded year-month-day text.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView textView;

    /**
     * The fragment argument is not stored; only the target view is kept.
     */
    public DateSetListener(RaiseIssueFragment raiseIssueFragment, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so January arrives as 0 and is shifted to 1 here.
        month=month+1;
        String date = ""+month;
        String date1 = ""+dayOfMonth;
        if(month<10){
            date = "0"+month;
        }
        if(dayOfMonth<10){
            date1 = "0"+dayOfMonth;
        }
        // Month index 2 and day 7 become month 3, then "03" and "07", giving the year followed by
        // "-03-07".
        textView.setText(year+"-"+date+"-"+date1);
    }
}
