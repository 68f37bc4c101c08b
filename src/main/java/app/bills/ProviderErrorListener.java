/*
 * Receives Volley errors and discards them: the constructor keeps no fragment reference and
 * onErrorResponse does nothing.
 */
package app.bills;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProviderErrorListener implements Response.ErrorListener {

    public ProviderErrorListener(Fragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
