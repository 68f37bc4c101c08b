/*
 * Error path of the fund request: closes its loader and shows the app's generic error string as a
 * short toast.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;

/**
 * Closes the loader of the fund request and tells that it failed.
 */
public class FundRequestErrorListener implements Response.ErrorListener {
    public final FundRequestFragment fragment;
    public final ProgressDialog progressDialog;

    public FundRequestErrorListener(FundRequestFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first so the loader does not stay over the form after a failure; the entered
        // values remain for a retry.
        progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
}
