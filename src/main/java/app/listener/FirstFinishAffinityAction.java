package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Finishes the UpdatePrompt's activity along with the activities below it in the task that share
 * its affinity.
 */
public class FirstFinishAffinityAction implements FancyAlertDialogListener {
    public final FirstActivity.UpdatePrompt host;

    public FirstFinishAffinityAction(FirstActivity.UpdatePrompt host) {
        this.host = host;
    }

    @Override
    public void OnClick() {
        host.activity.finishAffinity();
    }
}
