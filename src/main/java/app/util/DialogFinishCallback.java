/*
 * Dialog button callback that finishes the activity held by the given ErrorCodeResponseListener
 * when it is clicked.
 */
package app.util;

public class DialogFinishCallback implements com.shashank.sony.fancydialoglib.FancyAlertDialogListener {
    public final ErrorCodeResponseListener owner;

    public DialogFinishCallback(ErrorCodeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finish();
    }
}
