/*
 * Shows token detail rows as cards. It reuses ReportAdapter and only supplies the token item
 * layout and its five text view ids.
 */
package app.adapter;

import android.content.Context;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * Lists the distributor token detail rows, one card per KycFormData, as ReportAdapter does.
 */
public class TokenAdapter extends ReportAdapter {

    public TokenAdapter(Context context, List<KycFormData> items) {
        // The view ids are positional arguments: member id, transaction id, token count, type,
        // then date. Swapping two of them would show a value in the wrong view.
        super(context, items, R.layout.token_detail_single_item, R.id.txt_member_id_token_detail, R.id.txt_txn_id_token_detail,
                R.id.txt_no_of_token_token_detail, R.id.txt_type_token_detail, R.id.txt_date_token_detail);
    }
}
