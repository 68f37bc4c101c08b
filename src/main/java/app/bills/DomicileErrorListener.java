/*
 * Error side of a DomicileFragment request: any Volley failure only closes the loader passed in,
 * and no message is shown.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DomicileErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DomicileErrorListener(DomicileFragment fragment, final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        dialog.dismiss();
    }
}
