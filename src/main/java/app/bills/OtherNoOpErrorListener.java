/*
 * Volley error listener whose constructor and callback are both empty, so passing it to a request
 * makes a failure a no-op.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores every error. The fragment argument is not kept, and failures show nothing.
 */
public class OtherNoOpErrorListener implements Response.ErrorListener {
    public OtherNoOpErrorListener(OtherFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
