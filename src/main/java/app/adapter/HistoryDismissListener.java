/*
 * Dismisses the dialog held in the given DialogAdapter's dialog field, reading that field only
 * when clicked.
 */
package app.adapter;

import android.view.View;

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
