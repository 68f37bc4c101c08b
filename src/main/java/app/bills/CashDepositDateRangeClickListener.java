/*
 * Apply button of the cash deposit filter sheet. It reads both date fields into the fragment and
 * refuses to load while either is empty. Otherwise it reloads the history and closes the sheet.
 */
package app.bills;

import android.view.View;

import app.util.AepsHelper;

public class CashDepositDateRangeClickListener implements View.OnClickListener {
    public final CashDepositFragment fragment;

    public CashDepositDateRangeClickListener(CashDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is set before validation, so the "first" state stays on the fragment even when a
        // date is missing and nothing loads.
        fragment.filterType = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        if (fragment.fromDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner(fragment.getActivity(), "Select From Date");
        } else if (fragment.toDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner(fragment.getActivity(), "Select To Date");
        } else {
            // loadHistory copies filterType into loadState, so the "first" state set above is what
            // this request uses.
            fragment.loadHistory();
            fragment.sheetDialog.dismiss();
        }
    }
}
