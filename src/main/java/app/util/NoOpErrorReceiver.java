/*
 * Error callback whose body is empty, so a failed request produces no visible or logged effect.
 */
package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The same as NoOpErrorListener: it drops every error. */
public final class NoOpErrorReceiver implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
