/*
 * Volley error callback for PanCardUtiFragment that only closes its progressDialog.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AddTokenErrorListener implements Response.ErrorListener {
    public final PanCardUtiFragment fragment;

    public AddTokenErrorListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the dialog is closed. No message is shown and the error is dropped.
        fragment.progressDialog.dismiss();
    }
}
