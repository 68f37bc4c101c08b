/*
 * Error listener that closes the UTI detail loader and shows no message.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class UtiDetailErrorListener implements Response.ErrorListener {
    public final PanCardUtiFragment fragment;

    public UtiDetailErrorListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The loader is closed, and the form dialog does not open on failure.
        fragment.progressDialog.dismiss();
    }
}
