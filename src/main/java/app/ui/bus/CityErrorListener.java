/*
 * On any failure it dismisses the shared static bus progress dialog and shows nothing else to the
 * user.
 */
package app.ui.bus;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.AepsHelper;

/**
 * Closes the bus progress dialog when the city list request fails.
 */
public class CityErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        AepsHelper.busProgressDialog.dismiss();
    }
}
