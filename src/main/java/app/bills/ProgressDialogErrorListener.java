/*
 * A Volley error listener for SettlementFragment requests that only closes the progress dialog it
 * was given on any failure, with no message to the user.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDialogErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public ProgressDialogErrorListener(SettlementFragment owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
