package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Ignores every error it receives, and the activity argument is not stored.
 */
public class FirstNoOpErrorHandler implements Response.ErrorListener {
    public FirstNoOpErrorHandler(final FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
