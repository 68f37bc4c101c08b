package app.listener;

import android.app.ProgressDialog;

import com.bravavel.icpdigital.activity.BluetoothMemberListActivity;

/**
 * Dismisses the progress dialog on any error. The member list activity is accepted but not stored.
 */
public class BluetoothDismissErrorHandler implements c.b.b.q.a_2 {
    public final ProgressDialog progressDialog;

    public BluetoothDismissErrorHandler(final BluetoothMemberListActivity memberListActivity, final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c.b.b.u volleyError) {
        progressDialog.dismiss();
    }
}
