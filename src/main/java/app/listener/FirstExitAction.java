package app.listener;

import com.bravavel.icpdigital.activity.FirstActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Finishes the ClosePrompt's activity, the same as FirstFinishAction.
 */
public class FirstExitAction implements FancyAlertDialogListener {
    public final FirstActivity.ClosePrompt host;

    public FirstExitAction(FirstActivity.ClosePrompt host) {
        this.host = host;
    }

    @Override
    public void OnClick() {
        host.activity.finish();
    }
}
