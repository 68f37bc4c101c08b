/*
 * Mini statement report page: PaymentHistoryPage does the loading and filtering, and this class
 * supplies the date picker listener, the close handler and the row mapping.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import app.kyc.model.KycFormData;

/**
 * "Mini Statement History" report, with a from/to date filter (DatePickerListener, MiniStatementDismissClickListener).
 */
public class MiniStatementHistoryFragment extends PaymentHistoryPage {

    public MiniStatementHistoryFragment() {
        super("ministatementhistory.aspx");
    }

    @Override
    public DatePickerDialog.OnDateSetListener dateListener(TextView dateText) {
        return new DatePickerListener(this, dateText);
    }

    @Override
    public View.OnClickListener closeListener() {
        return new MiniStatementDismissClickListener(this);
    }

    @Override
    public KycFormData row(JSONObject object) {
        // Account_Balance goes into amount, so the amount shown is the balance; missing keys
        // become empty strings through optString.
        KycFormData item = new KycFormData();
        item.transId = object.optString("Trans_Id");
        item.bankName = object.optString("Bank_Name");
        item.aadharNumber = object.optString("Aadhar_Number");
        item.amount = object.optString("Account_Balance");
        item.date = object.optString("Date");
        item.time = object.optString("Time");
        return item;
    }
}
