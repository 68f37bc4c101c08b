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
 * Lists AEPS report rows (Aadhaar Pay, cash deposit, settlement), one card per KycFormData. A
 * line whose value the row does not carry stays empty.
 */
public class AepsHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<KycFormData> items;

    public AepsHistoryAdapter(Context context, List<KycFormData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.aeps_history_single_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        KycFormData item = items.get(position);
        viewHolder.amountView.setText(item.amount != null ? "\u20B9 " + item.amount : item.transAmount != null ? "\u20B9 " + item.transAmount : "");
        viewHolder.bankView.setText(item.bankName != null ? item.bankName : item.cardBankName != null ? item.cardBankName
                : item.accountHolderName != null ? item.accountHolderName + " (" + item.accountNumber + ")" : "");
        viewHolder.idView.setText(item.transId != null ? "Txn ID : " + item.transId
                : item.transactionId != null ? "Txn ID : " + item.transactionId : item.txnId != null ? "Txn ID : " + item.txnId : "");
        viewHolder.detailView.setText(item.aadharNumber != null ? "Aadhar : " + item.aadharNumber
                : item.status != null ? "Status : " + item.status : "");
        viewHolder.dateView.setText(item.transDate != null ? item.transDate : (item.date == null ? "" : item.date) + " " + (item.time == null ? "" : item.time));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView, bankView, idView, detailView, dateView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.txt_amount_aeps_history);
            bankView = itemView.findViewById(R.id.txt_bank_aeps_history);
            idView = itemView.findViewById(R.id.txt_id_aeps_history);
            detailView = itemView.findViewById(R.id.txt_detail_aeps_history);
            dateView = itemView.findViewById(R.id.txt_date_aeps_history);
        }
    }
}
