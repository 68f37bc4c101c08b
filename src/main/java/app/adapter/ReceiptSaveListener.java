/*
 * On click, captures the adapter's receiptLayout as a bitmap and keeps it in the adapter's bitmap
 * field. It then passes that bitmap, with the customer name and activity, to saveBitmapToDcim.
 */
package app.adapter;

import android.view.View;

import app.util.AepsHelper;

/** Saves the DMT receipt as a picture named after the customer. */
public class ReceiptSaveListener implements View.OnClickListener {
    public final TransferListAdapter adapter;
    public final String customerName;

    public ReceiptSaveListener(TransferListAdapter adapter, String customerName) {
        this.adapter = adapter;
        this.customerName = customerName;
    }

    @Override
    public void onClick(View view) {
        // The capture runs at click time, so it holds whatever the layout shows at that moment.
        adapter.bitmap = AepsHelper.captureView(adapter.receiptLayout);
        AepsHelper.saveBitmapToDcim(adapter.bitmap, customerName, adapter.activity);
    }
}
