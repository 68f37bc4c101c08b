/*
 * Dialog button action that just finishes the owning listener's activity, without the KYC check
 * the positive-button callback runs.
 */
package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class FinishActivityCallback implements FancyAlertDialogListener {
    public final StatusResponseListener owner;

    public FinishActivityCallback(final StatusResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        this.owner.activity.finish();
    }
}
