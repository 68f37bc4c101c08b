package app.util;

import android.app.ProgressDialog;

import c.b.b.u;
import c.b.b.q.a_2;

public final class DismissDialogOnErrorListener implements a_2 {
    public final ProgressDialog progressDialog;

    public DismissDialogOnErrorListener(final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * On failure only the progress dialog closes. No message reaches the user.
     */
    @Override public void a(final u volleyError) {
        this.progressDialog.dismiss();
    }
}
