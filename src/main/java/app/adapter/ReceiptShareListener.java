/*
 * On click, hands the adapter's receiptLayout, the customer name and the adapter's activity to
 * AepsHelper.shareViewAsImage. Unlike the save listener, it stores no bitmap on the adapter.
 */
package app.adapter;

import android.view.View;

import app.util.AepsHelper;

/** Shares the DMT receipt as a picture named after the customer. */
public class ReceiptShareListener implements View.OnClickListener {
    public final TransferListAdapter adapter;
    public final String customerName;

    public ReceiptShareListener(TransferListAdapter adapter, String customerName) {
        this.adapter = adapter;
        this.customerName = customerName;
    }

    @Override
    public void onClick(View view) {
        AepsHelper.shareViewAsImage(adapter.receiptLayout, customerName, adapter.activity);
    }
}
