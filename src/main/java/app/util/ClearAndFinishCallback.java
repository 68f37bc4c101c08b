/*
 * Positive-button action for the success dialog. It runs the distributor KYC check on the owner's
 * activity, then finishes that activity.
 */
package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class ClearAndFinishCallback implements FancyAlertDialogListener {
    public final StatusResponseListener owner;

    public ClearAndFinishCallback(final StatusResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        AepsHelper.checkDistributorKyc(this.owner.activity);
        this.owner.activity.finish();
    }
}
