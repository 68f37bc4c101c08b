/*
 * Copies the from and to texts of RechargeHistoryFragment into its filter fields, applies the
 * filter and closes the dialog.
 */
package app.bills;

import android.view.View;

public class FilterApplyClickListener implements View.OnClickListener {

    public final RechargeHistoryFragment owner;

    public FilterApplyClickListener(RechargeHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sortOrder = "first";
        owner.fromValue = owner.fromEdit.getText().toString();
        owner.toValue = owner.toEdit.getText().toString();
        // Nothing is validated, so blank fields go through as empty strings.
        owner.applyFilter();
        owner.dialog.dismiss();
    }
}
