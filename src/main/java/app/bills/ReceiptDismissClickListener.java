/*
 * Click listener that closes the host CashDepositFragment's receipt dialog, so that dialog must
 * already be set on the fragment before any click arrives.
 */
package app.bills;

import android.view.View;

public class ReceiptDismissClickListener implements View.OnClickListener {
    public final CashDepositFragment host;

    public ReceiptDismissClickListener(CashDepositFragment fragment) {
        this.host = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.reciept_dialog.dismiss();
    }
}
