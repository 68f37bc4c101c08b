/*
 * Dialog action that opens BeneficiaryListActivity for a customer found by a CustomerCheck. It
 * passes the customer's name, the checked number and the shared AepsHelper.beneficiaryType, then
 * clears the money-transfer screen's mobile input.
 */
package app.util;

import android.content.Intent;

import com.bravavel.icpdigital.activity.BeneficiaryListActivity;
import com.bravavel.icpdigital.activity.MoneyTransferActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class OpenBeneficiaryListCallback implements FancyAlertDialogListener {
    public final AepsHelper.CustomerCheck parent;
    public final String customerName;

    public OpenBeneficiaryListCallback(final AepsHelper.CustomerCheck parent, final String customerName) {
        this.parent = parent;
        this.customerName = customerName;
    }

    @Override
    public void OnClick() {
        final Intent intent = new Intent(this.parent.activity, BeneficiaryListActivity.class);
        intent.putExtra("customer_name", this.customerName);
        intent.putExtra("number", this.parent.number);
        intent.putExtra("page_type", AepsHelper.beneficiaryType);
        // The input is cleared after startActivity. The parent's activity must be a
        // MoneyTransferActivity, or the cast that follows throws.
        this.parent.activity.startActivity(intent);
        ((MoneyTransferActivity)this.parent.activity).mobileInput.setText("");
    }
}
