package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Behaves like FirstNoOpErrorHandler: errors are dropped and the activity is discarded.
 */
public class FirstNoOpErrorHandlerAlt implements Response.ErrorListener {
    public FirstNoOpErrorHandlerAlt(final FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
