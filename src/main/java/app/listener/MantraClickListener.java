package app.listener;

import android.view.View;
import android.widget.Toast;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.AEPSActivity;

import app.util.AepsHelper;

/**
 * Records "Mantra" as the selected device and switches the AEPS screen according to aepsStatus.
 */
public class MantraClickListener implements View.OnClickListener {
    public final AEPSActivity activity;

    public MantraClickListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network nothing changes, and the device dialog stays open.
        if (AepsHelper.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Mantra";
            if (activity.aepsStatus.equalsIgnoreCase("Approved")) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the service layout replaces the
                // registration layout.
                activity.serviceLayout.setVisibility(0);
                activity.registrationLayout.setVisibility(8);
                // If this check fails, the layouts are already switched but no data is loaded.
                if (AepsHelper.isNetworkAvailable(activity)) {
                    activity.initServiceView();
                    AepsHelper.loadAepsBankList(activity);
                    AepsHelper.loadAepsMenu(activity);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            } else if (activity.aepsStatus.equalsIgnoreCase("Reject")) {
                activity.serviceLayout.setVisibility(8);
                activity.registrationLayout.setVisibility(0);
                AepsHelper.loadAepsProfile(activity);
                AepsHelper.loadAepsBanks(activity);
                AepsHelper.showKycInstructionDialog(activity);
            } else if (activity.aepsStatus.equalsIgnoreCase("New Registration")) {
                activity.serviceLayout.setVisibility(8);
                activity.registrationLayout.setVisibility(0);
                AepsHelper.loadAepsProfile(activity);
                AepsHelper.loadAepsBanks(activity);
                AepsHelper.showKycInstructionDialog(activity);
            }
            // An aepsStatus matching none of the three values still closes the dialog, with the
            // layouts unchanged.
            activity.deviceDialog.dismiss();
        } else {
            Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
