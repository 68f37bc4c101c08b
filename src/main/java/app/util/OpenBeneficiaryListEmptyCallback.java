package app.util;

import android.content.Intent;

import com.bravavel.icpdigital.activity.BeneficiaryListActivity;
import com.bravavel.icpdigital.activity.MoneyTransferActivity;

import c.s.a.a.c_2;

public class OpenBeneficiaryListEmptyCallback implements c_2 {
    public final AepsHelper.CustomerCheck parent;

    /**
     * customerName is ignored, and the customer_name extra is always sent as "".
     */
    public OpenBeneficiaryListEmptyCallback(final AepsHelper.CustomerCheck parent, final String customerName) {
        this.parent = parent;
    }

    @Override
    public void a() {
        final Intent intent = new Intent(this.parent.activity, BeneficiaryListActivity.class);
        intent.putExtra("customer_name", "");
        intent.putExtra("number", this.parent.number);
        intent.putExtra("page_type", AepsHelper.pageType);
        // The mobile input is cleared after launch. That cast needs a MoneyTransferActivity.
        this.parent.activity.startActivity(intent);
        ((MoneyTransferActivity)this.parent.activity).mobileInput.setText("");
    }
}
