package app.mobile.core.adapter;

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
 * Lists the micro-ATM balance enquiry history rows, one card per KycFormData.
 */
public class MicroAtmHistoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<KycFormData> items;

    public MicroAtmHistoryAdapter(Context context, List<KycFormData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.micro_atm_history_single_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        KycFormData item = items.get(position);
        viewHolder.bankNameView.setText("Bank : " + item.bankName);
        viewHolder.cardNumberView.setText("Card : " + item.cardNumber);
        viewHolder.balanceAmountView.setText("Balance : " + item.balanceAmount);
        viewHolder.rrnNoView.setText("RRN : " + item.rrnNo);
        viewHolder.txnIdView.setText("Txn ID : " + item.txnId);
        viewHolder.statusView.setText("Status : " + item.status);
        viewHolder.transDateView.setText("Date : " + item.transDate);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView bankNameView, cardNumberView, balanceAmountView, rrnNoView, txnIdView, statusView, transDateView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            bankNameView = itemView.findViewById(R.id.txt_bank_name_micro_atm_history);
            cardNumberView = itemView.findViewById(R.id.txt_card_number_micro_atm_history);
            balanceAmountView = itemView.findViewById(R.id.txt_balance_amount_micro_atm_history);
            rrnNoView = itemView.findViewById(R.id.txt_rrn_no_micro_atm_history);
            txnIdView = itemView.findViewById(R.id.txt_txn_id_micro_atm_history);
            statusView = itemView.findViewById(R.id.txt_status_micro_atm_history);
            transDateView = itemView.findViewById(R.id.txt_date_micro_atm_history);
        }
    }
}
