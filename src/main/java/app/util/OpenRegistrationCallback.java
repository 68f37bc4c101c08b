/*
 * Button callback that reads the activity and number fields of its CustomerCheck only when tapped.
 * It therefore uses whatever number that object holds at that moment.
 */
package app.util;

import android.content.Intent;

import com.bravavel.icpdigital.activity.Member_Register_Money_Transfer_Activity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * "Add Customer" of the sender check (Error_Code 311): opens the sender registration with the
 * checked number in the mobile_number extra that the registration screen reads.
 */
public class OpenRegistrationCallback implements FancyAlertDialogListener {
    public final AepsHelper.CustomerCheck parent;

    public OpenRegistrationCallback(final AepsHelper.CustomerCheck parent) {
        this.parent = parent;
    }

    @Override
    public void OnClick() {
        // The intent is built from the parent's activity, and that same activity starts it.
        final Intent intent = new Intent(this.parent.activity, Member_Register_Money_Transfer_Activity.class);
        intent.putExtra("mobile_number", this.parent.number);
        this.parent.activity.startActivity(intent);
    }
}
