/*
 * Copies the two date texts into the RaiseIssueFragment and resets loadMode to "first". Only when
 * both dates are set does it reload the issues and close the filter sheet.
 */
package app.bills;

import android.view.View;

import app.util.AepsHelper;

/**
 * Applies the ticket report filter: both dates must be chosen, then the list reloads.
 */
public class SearchIssuesClickListener implements View.OnClickListener {
    public final RaiseIssueFragment owner;

    public SearchIssuesClickListener(RaiseIssueFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // loadMode and both dates are written before the checks, so a rejected search still leaves
        // them changed on the owner.
        owner.loadMode = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();
        if (owner.fromDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner(owner.getActivity(), "Select From Date");
            return;
        }
        if (owner.toDate.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner(owner.getActivity(), "Select To Date");
            return;
        }
        owner.loadIssues();
        owner.bottomSheetDialog.dismiss();
    }
}
