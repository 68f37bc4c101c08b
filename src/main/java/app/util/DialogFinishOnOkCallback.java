/*
 * Callback for the OK button of the success dialog. A click finishes the activity stored in the
 * owning ErrorCodeResponseListener.
 */
package app.util;

public class DialogFinishOnOkCallback implements com.shashank.sony.fancydialoglib.FancyAlertDialogListener {
    public final ErrorCodeResponseListener owner;

    public DialogFinishOnOkCallback(ErrorCodeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finish();
    }
}
