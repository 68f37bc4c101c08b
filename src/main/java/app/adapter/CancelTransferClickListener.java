package app.adapter;

import android.view.View;

/**
 * Cancel button of the money transfer dialog: closes that dialog.
 */
public class CancelTransferClickListener implements View.OnClickListener {
    public final MoneyTransferBeneficiaryAdapter parent;

    public CancelTransferClickListener(MoneyTransferBeneficiaryAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.transferDialog.dismiss();
    }
}
