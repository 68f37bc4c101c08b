/*
 * Lets ServicesFragment's shortcut and offer requests fail quietly: no toast is shown and the page
 * stays as it was.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors are dropped. The fragment argument is accepted but never stored.
 */
public class ServicesNoOpErrorListener implements Response.ErrorListener {

    public ServicesNoOpErrorListener(ServicesFragment context)
    {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //do nothing;
    }
}
