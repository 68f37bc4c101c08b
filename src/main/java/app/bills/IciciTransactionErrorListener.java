/*
 * Error path of a cash deposit transaction request: closes the given loader and nothing else, so
 * the screen stays as it was.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Closes the ICICI cash deposit's loader when its request fails. */
public class IciciTransactionErrorListener implements Response.ErrorListener {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog dialog;

    public IciciTransactionErrorListener(IciciCashDepositFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
