package app.adapter;

import android.view.View;

/**
 * Closes the member details dialog opened from DeactiveMemberAdapter.
 */
public class DeactiveMemberDismissListener implements View.OnClickListener {

    public final DeactiveMemberAdapter deactiveMemberAdapter;

    public DeactiveMemberDismissListener(DeactiveMemberAdapter deactiveMemberAdapter) {
        this.deactiveMemberAdapter = deactiveMemberAdapter;
    }

    @Override
    public void onClick(View v) {
        // detailsDialog is read at tap time, so this closes the dialog built by the latest
        // more-info tap.
        deactiveMemberAdapter.detailsDialog.dismiss();
    }

}
