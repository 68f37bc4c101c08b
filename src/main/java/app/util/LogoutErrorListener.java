/*
 * Fills the error-listener slot with an empty method, so a failed request runs no code at all.
 */
package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LogoutErrorListener implements Response.ErrorListener {
    /**
     * The error is ignored. No dialog, message or state is changed.
     */
    @Override public void onErrorResponse(final VolleyError volleyError) {
    }
}
