/*
 * Reuses the superclass row binding and changes only the row layout and the view ids it fills, so
 * how the list and its rows behave follows BalanceEnquiryAdapter.
 */
package app.mobile.core.adapter;

import android.content.Context;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.adapter.BalanceEnquiryAdapter;
import app.kyc.model.KycFormData;

/**
 * Lists the micro-ATM balance enquiry history rows, one card per KycFormData, as BalanceEnquiryAdapter does.
 */
public class MicroAtmHistoryAdapter extends BalanceEnquiryAdapter {

    public MicroAtmHistoryAdapter(Context context, List<KycFormData> items) {
        // The arguments are positional, so the order of these ids decides which field ends up in
        // which view.
        super(context, items, R.layout.micro_atm_history_single_item, R.id.txt_bank_name_micro_atm_history,
                R.id.txt_card_number_micro_atm_history, R.id.txt_balance_amount_micro_atm_history, R.id.txt_rrn_no_micro_atm_history,
                R.id.txt_txn_id_micro_atm_history, R.id.txt_status_micro_atm_history, R.id.txt_date_micro_atm_history);
    }
}
