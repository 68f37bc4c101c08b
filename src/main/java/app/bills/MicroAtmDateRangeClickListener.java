/*
 * Apply handler of the micro-ATM filter sheet: it copies both date fields into the fragment and
 * reloads only when both are filled.
 */
package app.bills;

import android.app.Activity;
import android.view.View;

import app.util.AepsHelper;

public class MicroAtmDateRangeClickListener implements View.OnClickListener {
    public final MicroAtmHistoryFragment fragment;

    public MicroAtmDateRangeClickListener(MicroAtmHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterType = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        // The from date is checked first, so with both fields empty only the "Select From Date"
        // banner shows; a banner leaves the sheet open.
        if (fragment.fromDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner((Activity) fragment.context, "Select From Date");
        } else if (fragment.toDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner((Activity) fragment.context, "Select To Date");
        } else {
            // The load starts before the sheet closes, with fromDate and toDate already set.
            fragment.loadHistory();
            fragment.sheetDialog.dismiss();
        }
    }
}
