package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Drops every error. It takes a FirstActivity and does not store it.
 */
public class ScanNoOpErrorHandler implements Response.ErrorListener {
    public ScanNoOpErrorHandler(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
