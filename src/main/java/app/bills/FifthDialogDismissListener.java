/*
 * Volley error callback that, on any failed request, dismisses the progress dialog held by its
 * MatmCwReportFragment owner.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FifthDialogDismissListener implements Response.ErrorListener {
    public final MatmCwReportFragment owner;

    public FifthDialogDismissListener(MatmCwReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.progressDialog.dismiss(); }
}
