package app.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the member details dialog opened from DeactiveMemberAdapter.
 */
public class DeactiveMemberDismissListener implements View.OnClickListener {

    public final DeactiveMemberAdapter deactiveMemberAdapter;
    /** The dialog whose close button this is: the one the adapter had just shown. */
    public final AlertDialog dialog;

    public DeactiveMemberDismissListener(DeactiveMemberAdapter deactiveMemberAdapter) {
        this.deactiveMemberAdapter = deactiveMemberAdapter;
        this.dialog = deactiveMemberAdapter.detailsDialog;
    }

    @Override
    public void onClick(View v) {
        // Its own dialog, not the latest one: a second more-info tap must not strand the first.
        dialog.dismiss();
    }

}
