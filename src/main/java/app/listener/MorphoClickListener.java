package app.listener;

import android.view.View;
import android.widget.Toast;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.AEPSActivity;

import app.util.AepsHelper;

public class MorphoClickListener implements View.OnClickListener {
    public final AEPSActivity activity;

    public MorphoClickListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AepsHelper.isNetworkAvailable(activity)) {
            activity.selectedDevice = "Morpho";
            if (activity.aepsStatus.equalsIgnoreCase("Approved")) {
                activity.serviceLayout.setVisibility(0);
                activity.registrationLayout.setVisibility(8);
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
            activity.deviceDialog.dismiss();
        } else {
            Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
