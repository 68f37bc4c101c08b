/*
 * Error side of the roaming plan request: on any Volley failure it only closes the loader dialog
 * it was given, so the plan list keeps whatever it held and no message appears.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed plan request of BrowsePlanFragment: the loader is closed and the list stays empty. */
public class BrowsePlanErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public BrowsePlanErrorListener(BrowsePlanFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
