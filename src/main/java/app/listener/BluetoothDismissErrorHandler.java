package app.listener;

import android.app.ProgressDialog;

import com.bravavel.icpdigital.activity.BluetoothMemberListActivity;

/**
 * Dismisses the progress dialog on any error. The member list activity is accepted but not stored.
 */
public class BluetoothDismissErrorHandler implements com.android.volley.Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public BluetoothDismissErrorHandler(final BluetoothMemberListActivity memberListActivity, final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
