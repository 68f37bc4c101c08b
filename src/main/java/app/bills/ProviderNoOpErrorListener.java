/*
 * Ignores every Volley failure of the provider request. The host's state is left unchanged and
 * nothing is shown.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors are dropped. The fragment argument is accepted but never stored.
 */
public class ProviderNoOpErrorListener implements Response.ErrorListener {

    public ProviderNoOpErrorListener(ProviderFragment context)
    {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //do nothing;
    }
}
