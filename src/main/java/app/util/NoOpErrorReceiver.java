package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The same as NoOpErrorListener, which its callers create: nothing creates this copy. */
public final class NoOpErrorReceiver implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
