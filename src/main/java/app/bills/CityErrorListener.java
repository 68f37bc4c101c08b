/*
 * Error listener shared by RegistrationFragment's list requests. It keeps the fragment only for a
 * context and shows the R.string.error text, ignoring the VolleyError's details.
 */
package app.bills;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;

/**
 * Shows the generic error toast when a RegistrationFragment list request fails.
 */
public class CityErrorListener implements Response.ErrorListener {

    public final RegistrationFragment fragment;

    public CityErrorListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
