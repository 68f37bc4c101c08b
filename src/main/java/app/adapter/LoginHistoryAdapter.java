package app.adapter;

import android.content.Context;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * Lists the distributor login history rows, one card per KycFormData.
 */
public class LoginHistoryAdapter extends LinesAdapter {

    public LoginHistoryAdapter(Context context, List<KycFormData> items) {
        super(context, items, R.layout.login_history_single_item, R.id.txt_member_id_login_history, R.id.txt_type_login_history,
                R.id.txt_status_login_history, R.id.txt_date_login_history, R.id.txt_time_login_history);
    }

    @Override
    protected String[] lines(KycFormData item) {
        return new String[] {"Member ID : " + item.memberId, "Type : " + item.type, "Status : " + item.status,
                "Date : " + item.date, "Time : " + item.time};
    }
}
