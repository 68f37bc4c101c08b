package app.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.ScanActivity;

/**
 * Closes the View QR loader and shows the generic error toast on the ScanActivity for any error.
 * The error itself is not inspected.
 */
public class ScanErrorToast implements Response.ErrorListener {
    public final ScanActivity activity;
    public final ProgressDialog progressDialog;

    public ScanErrorToast(ScanActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
