package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores every error. The fragment argument is not kept, and failures show nothing.
 */
public class NoOpErrorListener3 implements Response.ErrorListener {
    public NoOpErrorListener3(ServicesFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
