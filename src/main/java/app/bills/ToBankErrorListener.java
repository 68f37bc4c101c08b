/*
 * Error listener that takes no action at all.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores a failed bank list request of the fund request; the spinner stays empty.
 */
public class ToBankErrorListener implements Response.ErrorListener {
    /**
     * The fragment is accepted and then dropped.
     */
    public ToBankErrorListener(FundRequestFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
