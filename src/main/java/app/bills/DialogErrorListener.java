package app.bills;

import android.app.ProgressDialog;

public class DialogErrorListener implements c.b.b.q.a_2 {

    public final ProgressDialog dialog;

    public DialogErrorListener(ConfirmFragment owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(c.b.b.u error) {
        dialog.dismiss();
    }
}
