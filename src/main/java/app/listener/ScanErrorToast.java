package app.listener;

import android.widget.Toast;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.ScanActivity;

/**
 * Shows the generic error toast on the ScanActivity for any error. The error itself is not
 * inspected.
 */
public class ScanErrorToast implements com.android.volley.Response.ErrorListener {
    public final ScanActivity activity;

    public ScanErrorToast(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
