package app.listener;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.activity.BluetoothMemberListActivity;

/**
 * Dismisses the progress dialog on any error. The member list activity is accepted but not stored.
 */
public class BluetoothDismissErrorHandler implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public BluetoothDismissErrorHandler(final BluetoothMemberListActivity memberListActivity, final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
