/*
 * Handles a failed IFSC lookup. The loader is read from the fragment's progressDialog field at
 * failure time, not captured when the listener is built.
 */
package app.bills;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed IFSC lookup: the IfscVerificationFragment's loader closes and "Please Try Again..." shows. */
public class ProgressErrorListener implements Response.ErrorListener {
    public final IfscVerificationFragment fragment;

    public ProgressErrorListener(IfscVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The fragment must have assigned progressDialog before the request failed, otherwise this
        // throws.
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
