/*
 * Applies the balance enquiry date filter. It reads both date texts into the fragment, rejects an
 * empty date with a banner, and otherwise reloads and closes the sheet.
 */
package app.bills;

import android.view.View;

import app.util.AepsHelper;

public class BalanceDateRangeClickListener implements View.OnClickListener {
    public final BalanceEnquiryFragment owner;

    public BalanceDateRangeClickListener(BalanceEnquiryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // loadMode is set before the checks, so it is "first" even when a date is missing and
        // nothing loads.
        owner.loadMode="first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();

        // An empty from date stops the click before the to date is checked, so only one banner is
        // shown. The sheet stays open so the user can pick it.
        if(owner.fromDate.equalsIgnoreCase("")){
            AepsHelper.showErrorBanner(owner.getActivity(),"Select From Date");
            return;
        }
        if(owner.toDate.equalsIgnoreCase("")){
            AepsHelper.showErrorBanner(owner.getActivity(),"Select To Date");
            return;
        }

        // The load starts before the sheet is dismissed, using the fromDate and toDate just
        // stored.
        owner.loadBalanceEnquiries();
        owner.bottomSheetDialog.dismiss();
    }
}
