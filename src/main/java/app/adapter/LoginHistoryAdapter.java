package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import java.util.List;

import app.kyc.model.KycFormData;

/**
 * Lists the distributor login history rows, one card per KycFormData.
 */
public class LoginHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<KycFormData> items;

    public LoginHistoryAdapter(Context context, List<KycFormData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.login_history_single_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        KycFormData item = items.get(position);
        viewHolder.memberIdView.setText("Member ID : " + item.memberId);
        viewHolder.typeView.setText("Type : " + item.type);
        viewHolder.statusView.setText("Status : " + item.status);
        viewHolder.dateView.setText("Date : " + item.date);
        viewHolder.timeView.setText("Time : " + item.time);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView memberIdView, typeView, statusView, dateView, timeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            memberIdView = itemView.findViewById(R.id.txt_member_id_login_history);
            typeView = itemView.findViewById(R.id.txt_type_login_history);
            statusView = itemView.findViewById(R.id.txt_status_login_history);
            dateView = itemView.findViewById(R.id.txt_date_login_history);
            timeView = itemView.findViewById(R.id.txt_time_login_history);
        }
    }
}
