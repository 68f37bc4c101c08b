/*
 * Closes the loader of a failed plan request. The Volley error itself is neither shown to the user
 * nor logged.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed plan request of TalktimeFragment: the loader is closed and the list stays empty. */
public class PlanErrorListener implements Response.ErrorListener {
    /**
     * This is the only state kept, since dismissing it is the only effect.
     */
    public final ProgressDialog dialog;

    public PlanErrorListener(TalktimeFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
