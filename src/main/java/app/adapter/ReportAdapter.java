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
 * Lists the distributor token report rows, one card per KycFormData.
 */
public class ReportAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<KycFormData> items;

    public ReportAdapter(Context context, List<KycFormData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.token_report_single_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        KycFormData item = items.get(position);
        viewHolder.memberIdView.setText("Member ID : " + item.memberId);
        viewHolder.txnIdView.setText("Txn ID : " + item.txnId);
        viewHolder.noOfTokenView.setText("Token : " + item.noOfToken);
        viewHolder.typeView.setText("Type : " + item.type);
        viewHolder.dateView.setText("Date : " + item.date);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView memberIdView, txnIdView, noOfTokenView, typeView, dateView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            memberIdView = itemView.findViewById(R.id.txt_member_id_token_report);
            txnIdView = itemView.findViewById(R.id.txt_txn_id_token_report);
            noOfTokenView = itemView.findViewById(R.id.txt_no_of_token_token_report);
            typeView = itemView.findViewById(R.id.txt_type_token_report);
            dateView = itemView.findViewById(R.id.txt_date_token_report);
        }
    }
}
