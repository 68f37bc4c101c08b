package app.listener;

import android.view.View;

import com.bravavel.icpdigital.activity.AEPSActivity;

/**
 * Finishes the given AEPSActivity on any click. The clicked view is ignored.
 */
public class FinishClickListener implements View.OnClickListener {
    public final AEPSActivity activity;

    public FinishClickListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
