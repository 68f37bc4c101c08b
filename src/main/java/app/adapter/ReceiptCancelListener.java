/*
 * On cancel, dismisses the adapter's receiptDialog field rather than the dialog passed in, so it
 * closes whichever receipt the adapter holds then.
 */
package app.adapter;

import android.content.DialogInterface;

/** Closes the DMT receipt when it is cancelled. */
public class ReceiptCancelListener implements DialogInterface.OnCancelListener {
    public final TransferListAdapter adapter;

    public ReceiptCancelListener(TransferListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        adapter.receiptDialog.dismiss();
    }
}
