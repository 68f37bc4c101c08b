/*
 * Dismisses the given DialogAdapter's dialog, reading that field at click time rather than at
 * construction.
 */
package app.adapter;

import android.view.View;

public class RaiseIssueDismissListener implements View.OnClickListener {

    public final DialogAdapter dialogAdapter;

    public RaiseIssueDismissListener(DialogAdapter dialogAdapter) {
        this.dialogAdapter = dialogAdapter;
    }

    @Override
    public void onClick(View v) {
        dialogAdapter.dialog.dismiss();
    }

}
