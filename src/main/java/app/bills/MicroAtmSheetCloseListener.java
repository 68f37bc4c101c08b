/*
 * Tap handler for the filter sheet's close control. It dismisses sheetDialog without copying the
 * date fields, so fromDate and toDate keep their last applied values.
 */
package app.bills;

import android.view.View;

/**
 * Closes the micro-ATM history filter sheet.
 */
public class MicroAtmSheetCloseListener implements View.OnClickListener {
    public final MicroAtmHistoryFragment fragment;

    public MicroAtmSheetCloseListener(MicroAtmHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sheetDialog.dismiss();
    }
}
