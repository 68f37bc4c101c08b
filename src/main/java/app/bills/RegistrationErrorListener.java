/*
 * Paired with RegistrationSuccessListener on the same ProgressDialog, so the loader is closed
 * whichever of the two Volley invokes. The fragment is kept only to supply the toast's context.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;

/**
 * Closes the loader and shows the generic error toast when the registration request fails.
 */
public class RegistrationErrorListener implements Response.ErrorListener {

    public final RegistrationFragment fragment;
    public final ProgressDialog dialog;

    public RegistrationErrorListener(RegistrationFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
