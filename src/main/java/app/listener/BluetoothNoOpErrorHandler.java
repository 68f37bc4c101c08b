package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.activity.FirstActivity;

/**
 * Drops every error. The FirstActivity argument is not kept.
 */
public class BluetoothNoOpErrorHandler implements Response.ErrorListener {
    public BluetoothNoOpErrorHandler(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
