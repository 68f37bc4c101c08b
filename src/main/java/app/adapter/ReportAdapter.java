/*
 * Gives LinesAdapter the token report layout and its five text view ids, and builds each row's
 * five labelled lines from a KycFormData.
 */
package app.adapter;

import android.content.Context;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * Lists the distributor token report rows, one card per KycFormData.
 */
public class ReportAdapter extends LinesAdapter {

    public ReportAdapter(Context context, List<KycFormData> items) {
        this(context, items, R.layout.token_report_single_item, R.id.txt_member_id_token_report, R.id.txt_txn_id_token_report,
                R.id.txt_no_of_token_token_report, R.id.txt_type_token_report, R.id.txt_date_token_report);
    }

    public ReportAdapter(Context context, List<KycFormData> items, int layout, int... ids) {
        super(context, items, layout, ids);
    }

    @Override
    protected String[] lines(KycFormData item) {
        // The five strings are in the same order as the default constructor's ids: member id, txn
        // id, token count, type and date.
        return new String[] {"Member ID : " + item.memberId, "Txn ID : " + item.txnId, "Token : " + item.noOfToken,
                "Type : " + item.type, "Date : " + item.date};
    }
}
