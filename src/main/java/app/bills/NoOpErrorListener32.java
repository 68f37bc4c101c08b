package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores every error. The fragment argument is not kept, and failures show nothing.
 */
public class NoOpErrorListener32 implements Response.ErrorListener {
    public NoOpErrorListener32(OtherFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
