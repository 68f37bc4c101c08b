/*
 * Validates the from and to dates typed into DateRangeFragment's dialog, then applies the owner's
 * filter and closes the dialog.
 */
package app.bills;

import android.view.View;

import app.util.AepsHelper;

public class DateRangeClickListener implements View.OnClickListener {

    public final DateRangeFragment owner;

    public DateRangeClickListener(DateRangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Set to "first" before any check, even when validation then fails.
        owner.sortOrder = "first";

        owner.fromDate = owner.fromDateEdit.getText().toString();
        owner.toDate = owner.toDateEdit.getText().toString();
        // The from date is checked first, so at most one banner appears, and the dialog stays open
        // until both fields are filled.
        if (owner.fromDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner(owner.getActivity(), "Select From Date");
        } else if (owner.toDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner(owner.getActivity(), "Select To Date");
        } else {
            owner.applyFilter();
            owner.dialog.dismiss();
        }
    }
}
