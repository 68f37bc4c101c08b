/*
 * Holds one dialog from construction and closes it on every click of any view it is attached to.
 */
package app.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that closes the given dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final AlertDialog alertDialog;

    public DialogDismissListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.dismiss();
    }
}
