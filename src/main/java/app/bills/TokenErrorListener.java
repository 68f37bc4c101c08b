/*
 * Error listener that takes no action at all.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores a failed member list request of the token detail; the spinner stays empty.
 */
public class TokenErrorListener implements Response.ErrorListener {
    /**
     * The fragment is accepted and then dropped.
     */
    public TokenErrorListener(HistoryFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
