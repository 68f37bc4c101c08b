package app.adapter;

import android.app.Dialog;

/**
 * Keeps the dialog that a list row opens, so that the dialog's close view (HistoryDismissListener,
 * RaiseIssueDismissListener) closes the dialog as it stands at tap time.
 */
public class DialogAdapter {

    public Dialog dialog;
}
