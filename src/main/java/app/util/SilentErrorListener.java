/*
 * Volley error listener that drops every error without any action.
 */
package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {
    @Override public void onErrorResponse(final VolleyError volleyError) {
    }
}
