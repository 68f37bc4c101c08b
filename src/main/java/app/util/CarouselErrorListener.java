/*
 * Error callback that holds the loader passed in at construction and closes it when the request
 * fails.
 */
package app.util;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CarouselErrorListener implements Response.ErrorListener {
    /**
     * Final, so the listener always dismisses the same dialog it was created with.
     */
    public final ProgressDialog progressDialog;

    public CarouselErrorListener(final ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * On failure only the progress dialog closes. No message reaches the user.
     */
    @Override public void onErrorResponse(final VolleyError volleyError) {
        this.progressDialog.dismiss();
    }
}
