/*
 * Opens BeneficiaryListActivity with an empty customer_name, the parent's number and
 * AepsHelper.beneficiaryType, then clears the MoneyTransferActivity mobile input.
 */
package app.util;

import android.content.Intent;

import com.bravavel.icpdigital.activity.BeneficiaryListActivity;
import com.bravavel.icpdigital.activity.MoneyTransferActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class OpenBeneficiaryListEmptyCallback implements FancyAlertDialogListener {
    public final AepsHelper.CustomerCheck parent;

    public OpenBeneficiaryListEmptyCallback(final AepsHelper.CustomerCheck parent, final String customerName) {
        this.parent = parent;
    }

    @Override
    public void OnClick() {
        final Intent intent = new Intent(this.parent.activity, BeneficiaryListActivity.class);
        intent.putExtra("customer_name", "");
        intent.putExtra("number", this.parent.number);
        intent.putExtra("page_type", AepsHelper.beneficiaryType);
        // The parent's activity must be a MoneyTransferActivity for the cast that follows. The new
        // screen is started before the input is cleared.
        this.parent.activity.startActivity(intent);
        ((MoneyTransferActivity)this.parent.activity).mobileInput.setText("");
    }
}
