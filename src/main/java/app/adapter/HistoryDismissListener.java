package app.adapter;

import android.view.View;

// Nothing in the app opens its host, a list adapter whose row dialog has a close view (DialogAdapter); DeactiveMemberAdapter closes its own through DeactiveMemberDismissListener.
public class HistoryDismissListener implements View.OnClickListener {

    public final DialogAdapter dialogAdapter;

    public HistoryDismissListener(DialogAdapter dialogAdapter) {
        this.dialogAdapter = dialogAdapter;
    }

    @Override
    public void onClick(View v) {
        dialogAdapter.dialog.dismiss();
    }

}
