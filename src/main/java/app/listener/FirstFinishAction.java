package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Finishes the activity of the ClosePrompt this action was built with.
 */
public class FirstFinishAction implements FancyAlertDialogListener {
    public final FirstActivity.ClosePrompt host;

    public FirstFinishAction(FirstActivity.ClosePrompt host) {
        this.host = host;
    }

    @Override
    public void OnClick() {
        host.activity.finish();
    }
}
