package app.listener;

import android.widget.Toast;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.ScanActivity;

/**
 * Shows the generic error toast on the ScanActivity for any error. The error itself is not
 * inspected.
 */
public class ScanErrorToast implements c.b.b.q.a_2 {
    public final ScanActivity activity;

    public ScanErrorToast(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.b.u error) {
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
