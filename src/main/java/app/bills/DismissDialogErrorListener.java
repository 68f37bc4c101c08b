/*
 * Volley error callback that closes the progress dialog it was built with when a request fails;
 * the error itself is not inspected or reported.
 */
package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DismissDialogErrorListener(TopupFragment context,ProgressDialog progressDialog) {
        this.progressDialog =progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
