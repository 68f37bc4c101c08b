/*
 * Handles a failed micro-ATM record request by closing the loader it was given and showing the
 * generic error string as a short toast in the fragment's context.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.bravavel.icpdigital.R;

public class RecordErrorListener implements Response.ErrorListener {

    public final MicroAtmFragment fragment;
    public final ProgressDialog progressDialog;

    public RecordErrorListener(MicroAtmFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loader is dismissed first, so it never stays up after a failure.
        progressDialog.dismiss();
        Toast.makeText(fragment.context, fragment.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
}
