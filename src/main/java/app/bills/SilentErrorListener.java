/*
 * Volley error listener for GasFragment that discards every error. The fragment argument is
 * unused.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SilentErrorListener implements Response.ErrorListener {
    public SilentErrorListener(GasFragment gasFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
