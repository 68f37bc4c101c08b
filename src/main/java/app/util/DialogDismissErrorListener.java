/*
 * Error callback for a Volley request that closes the given progress dialog and does nothing else.
 * The VolleyError is ignored and never reaches the user.
 */
package app.util;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DialogDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DialogDismissErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
