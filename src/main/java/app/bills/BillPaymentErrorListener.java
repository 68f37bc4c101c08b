/*
 * Volley error callback for a BillPaymentFragment request. It closes the dialog it was given and
 * shows a retry toast.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BillPaymentErrorListener implements Response.ErrorListener {
    public final BillPaymentFragment activity;
    public final ProgressDialog dialog;

    public BillPaymentErrorListener(BillPaymentFragment activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onErrorResponse( VolleyError error) {
        // The dialog is closed first so it does not stay open. The error itself is not shown to
        // the user.
        dialog.dismiss();
        Toast.makeText(activity.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
