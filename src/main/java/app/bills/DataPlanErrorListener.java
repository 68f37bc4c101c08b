/*
 * Error side of the data plan request started in DataPlanFragment; it keeps only the loader it was
 * given.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DataPlanErrorListener implements Response.ErrorListener {
    /**
     * This is the same dialog the success listener closes, so either outcome removes the loader.
     */
    public final ProgressDialog dialog;

    public DataPlanErrorListener(DataPlanFragment fragment, ProgressDialog progressDialog) {
        dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the progress dialog on any request error and does nothing else.
        dialog.dismiss();
    }
}
