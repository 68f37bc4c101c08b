package app.adapter;

import android.content.Context;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * Lists AEPS report rows (Aadhaar Pay, cash deposit, settlement), one card per KycFormData. A
 * line whose value the row does not carry stays empty.
 */
public class AepsHistoryAdapter extends LinesAdapter {

    public AepsHistoryAdapter(Context context, List<KycFormData> items) {
        super(context, items, R.layout.aeps_history_single_item, R.id.txt_amount_aeps_history, R.id.txt_bank_aeps_history,
                R.id.txt_id_aeps_history, R.id.txt_detail_aeps_history, R.id.txt_date_aeps_history);
    }

    @Override
    protected String[] lines(KycFormData item) {
        return new String[] {item.amount != null ? "\u20B9 " + item.amount : item.transAmount != null ? "\u20B9 " + item.transAmount : "",
                item.bankName != null ? item.bankName : item.cardBankName != null ? item.cardBankName
                : item.accountHolderName != null ? item.accountHolderName + " (" + item.accountNumber + ")" : "",
                item.transId != null ? "Txn ID : " + item.transId
                : item.transactionId != null ? "Txn ID : " + item.transactionId : item.txnId != null ? "Txn ID : " + item.txnId : "",
                item.aadharNumber != null ? "Aadhar : " + item.aadharNumber
                : item.status != null ? "Status : " + item.status : "",
                item.transDate != null ? item.transDate : (item.date == null ? "" : item.date) + " " + (item.time == null ? "" : item.time)};
    }
}
