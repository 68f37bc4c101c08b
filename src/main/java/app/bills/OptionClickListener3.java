package app.bills;

import android.view.View;

public class OptionClickListener3 implements View.OnClickListener {
    public final ConfirmDialogScreen fragment;
    public final int year;
    public final int month;
    public final int day;

    public OptionClickListener3(ConfirmDialogScreen fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialogScreen.showDatePicker(fragment, fragment.dateField, year, month, day);
    }
}
