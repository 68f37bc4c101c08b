/*
 * Apply button of the insurance history date dialog: resets loadState to "first", copies both date
 * texts into the fragment, reloads the history and closes the dialog.
 */
package app.bills;

import android.view.View;

public class InsuranceDialogApplyClickListener implements View.OnClickListener {
    public final InsuranceHistoryFragment owner;

    public InsuranceDialogApplyClickListener(InsuranceHistoryFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        // Set before loadHistory is called, so the reload runs with these values.
        owner.loadState = "first";
        owner.fromDate = owner.fromDateEdit.getText().toString();
        owner.toDate = owner.toDateEdit.getText().toString();

        owner.loadHistory();
        owner.dialog.dismiss();
    }
}
