package app.listener;

import android.view.View;

/**
 * Closes the ScanActivity dialog held by the QrPopupResponse that created this listener.
 */
public class DismissClickListener implements View.OnClickListener {
    public final QrPopupResponse qrPopup;

    public DismissClickListener(QrPopupResponse qrPopup) {
        this.qrPopup = qrPopup;
    }

    @Override
    public void onClick(View v) {
        qrPopup.scanActivity.dialog.dismiss();
    }
}
