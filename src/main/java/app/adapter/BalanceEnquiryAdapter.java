package app.adapter;

import android.content.Context;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * Lists the AEPS balance enquiry history rows, one card per KycFormData.
 */
public class BalanceEnquiryAdapter extends LinesAdapter {

    public BalanceEnquiryAdapter(Context context, List<KycFormData> items) {
        this(context, items, R.layout.balance_enquiry_single_item, R.id.txt_bank_name_balance_enquiry,
                R.id.txt_card_number_balance_enquiry, R.id.txt_balance_amount_balance_enquiry, R.id.txt_rrn_no_balance_enquiry,
                R.id.txt_txn_id_balance_enquiry, R.id.txt_status_balance_enquiry, R.id.txt_date_balance_enquiry);
    }

    public BalanceEnquiryAdapter(Context context, List<KycFormData> items, int layout, int... ids) {
        super(context, items, layout, ids);
    }

    @Override
    protected String[] lines(KycFormData item) {
        return new String[] {"Bank : " + item.bankName, "Card : " + item.cardNumber, "Balance : " + item.balanceAmount,
                "RRN : " + item.rrnNo, "Txn ID : " + item.txnId, "Status : " + item.status, "Date : " + item.transDate};
    }
}
