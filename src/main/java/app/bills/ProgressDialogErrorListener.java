package app.bills;

import android.app.ProgressDialog;

public class ProgressDialogErrorListener implements c.b.b.q.a_2 {

    public final ProgressDialog dialog;

    public ProgressDialogErrorListener(SettlementFragment owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(c.b.b.u error) {
        dialog.dismiss();
    }
}
