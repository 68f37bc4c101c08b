/*
 * Binds each recharge KycFormData into a card. Number, operator, transaction id, operator type and
 * amount are shown with labels when they are non-empty, date and time are joined into one line,
 * and the status gets a color. Each bind also rebuilds the adapter-wide parallel arrays from the
 * whole list. A row click reads those arrays at its position to build a spoken summary in mixed
 * Hindi and English, which goes to the shared TextToSpeech. A click therefore needs at least one
 * bind to have run first.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kyc.model.KycFormData;
import com.romainpiel.shimmer.Shimmer;
import app.util.AepsHelper;
import common.util.AppUtils;

import com.bravavel.icpdigital.R;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;

/**
 * Lists recharge transactions. Tapping a row speaks its summary through the TextToSpeech passed
 * in.
 */
public class RechargeHistoryAdapter extends RecyclerView.Adapter {

    /**
     * The one speech engine shared by every row. The adapter only uses it through
     * AepsHelper.speakText and neither creates nor shuts it down.
     */
    public TextToSpeech textToSpeech;
    /**
     * Used to inflate rows, load the slide-in animation and read the status colors.
     */
    public Context context;
    /**
     * Kept by reference, not copied. getItemCount and every bind read its current size, so
     * RecyclerView must be notified after the caller changes it.
     */
    public List<KycFormData> transactions;

    /**
     * Parallel arrays: index i holds the matching field of transactions.get(i). They stay null
     * until the first bind.
     */
    public String mobileNumbers[];
    public String operators[];
    public String amounts[];
    public String expiryMonths[];
    public String expiryYears[];
    /**
     * These belong to the adapter, not to a row: each bind clears them before it reads its
     * transaction, so an empty field is not filled with another row's value.
     */
    public String status = "";
    public String expiryMonth = "";
    public String expiryYear = "";

    public RechargeHistoryAdapter(Context context, List<KycFormData> transactions, TextToSpeech textToSpeech, Activity activity) {
        this.context = context;
        this.transactions = transactions;
        this.textToSpeech = textToSpeech;
    }

    @Override
    public int getItemCount() {
        // The row count follows the live list, which also bounds the positions the click handler
        // uses to index the arrays.
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns HistoryViewHolder.
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;

        final KycFormData transaction = transactions.get(position);

        // The slide-in animation restarts on every bind, so a row animates again each time it is
        // recycled back onto the screen.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        historyViewHolder.layout.startAnimation(animation);

        // A recycled holder still shows the row it was bound to before: an empty field shows empty.
        historyViewHolder.mobileView.setText("");
        historyViewHolder.operatorView.setText("");
        historyViewHolder.transactionIdView.setText("");
        historyViewHolder.operatorTypeView.setText("");
        historyViewHolder.amountView.setText("");
        historyViewHolder.statusView.setText("");
        expiryMonth = expiryYear = status = "";

        // Transaction fields must be non-null, since equalsIgnoreCase on a null field throws
        // NullPointerException.
        if (!transaction.rechargeNumber.equalsIgnoreCase("")) {
            // The number is shown bare, without the label that the other fields get.
            historyViewHolder.mobileView.setText(transaction.rechargeNumber);
        }

        if (!transaction.operatorName.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Operator : "), transaction.operatorName, historyViewHolder.operatorView);
        }

        if (!transaction.transactionId.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Transcation Id : "), transaction.transactionId, historyViewHolder.transactionIdView);
        }

        if (!transaction.operatorType.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Operator Type : "), transaction.operatorType, historyViewHolder.operatorTypeView);
        }

        if (!transaction.rechargeDate.equalsIgnoreCase("")) {
            // Date and time go to the adapter-wide fields rather than straight to a view, because
            // dateView below needs both together.
            expiryMonth = transaction.rechargeDate;
        }

        if (!transaction.rechargeTime.equalsIgnoreCase("")) {
            expiryYear = transaction.rechargeTime;
        }

        if (!transaction.amount.equalsIgnoreCase("")) {
            // The amount gets a rupee prefix and a "/-" suffix through appendPairAndSetText.
            AppUtils.appendPairAndSetText(AppUtils.newBuilder("₹ "), transaction.amount, " /-", historyViewHolder.amountView);
        }

        // This always runs, even when date and time are empty. dateView gets the date, then "/ ",
        // then the time, e.g. date D and time T give "D/ T".
        AppUtils.appendAndSetText(new StringBuilder().append(expiryMonth).append("/ "), expiryYear, historyViewHolder.dateView);


        if (!transaction.rechargeStatus.equalsIgnoreCase("")) {
            // Like the date, the status is staged in the shared field and stays empty when the
            // transaction has none.
            status = transaction.rechargeStatus;
        }

        // Comparisons ignore case. Success is green, Pending and queued are orange, and any other
        // non-empty status is red.
        if (!status.equalsIgnoreCase("")) {
            // Every branch writes the same "Status: " text and differs only in color. When the
            // status is empty, no color is set, but the text was already cleared above, so a color
            // left from an earlier bind shows on nothing.
            if (status.equalsIgnoreCase("Success")) {
                AppUtils.appendAndSetText(AppUtils.newBuilder("Status: "), status, historyViewHolder.statusView);
                // Context.getColor requires API level 23 or later.
                historyViewHolder.statusView.setTextColor(context.getColor(R.color.green_Color));
            } else if (status.equalsIgnoreCase("Pending")) {
                AppUtils.appendAndSetText(AppUtils.newBuilder("Status: "), status, historyViewHolder.statusView);
                historyViewHolder.statusView.setTextColor(context.getColor(R.color.orange_color));
            } else if (status.equalsIgnoreCase("queued")) {
                AppUtils.appendAndSetText(AppUtils.newBuilder("Status: "), status, historyViewHolder.statusView);
                historyViewHolder.statusView.setTextColor(context.getColor(R.color.orange_color));
            } else {
                AppUtils.appendAndSetText(AppUtils.newBuilder("Status: "), status, historyViewHolder.statusView);
                historyViewHolder.statusView.setTextColor(context.getColor(R.color.red_1));
            }
        }

        // The arrays are rebuilt from the whole list on every bind, so their length follows
        // transactions.size().
        mobileNumbers = new String[transactions.size()];
        operators = new String[transactions.size()];
        amounts = new String[transactions.size()];

        expiryMonths = new String[transactions.size()];
        expiryYears = new String[transactions.size()];

        // Each slot copies the transaction's field reference. The loop visits every row on every
        // bind, so one bind costs time in proportion to the list size.
        for (int i = 0; i < transactions.size(); i++) {

            final KycFormData pData = transactions.get(i);

            mobileNumbers[i] = pData.rechargeNumber;
            operators[i] = pData.operatorName;
            amounts[i] = pData.amount;

            expiryMonths[i] = pData.rechargeDate;
            expiryYears[i] = pData.rechargeTime;

        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All rows share one layout and viewType is ignored, so every holder is a
        // HistoryViewHolder, as the cast in onBindViewHolder expects.
        View v = LayoutInflater.from(context).inflate(R.layout.history_recharge_list_single_item, null);
        // The holder receives the live transactions list and keeps it as items, but its click
        // handler reads the adapter's arrays instead.
        HistoryViewHolder historyViewHolder = new HistoryViewHolder(v, context, transactions);
        return historyViewHolder;

    }


    /**
     * This is an inner, non-static class, so the click handler can reach the adapter's arrays and
     * speech engine through RechargeHistoryAdapter.this.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public TextView dateView, amountView, statusView, operatorTypeView, transactionIdView;
        public ShimmerTextView mobileView;
        public TextView operatorView;

        public List<KycFormData> items;

        /**
         * These strings hold the values from the last tap and are overwritten on each click;
         * binding never resets them.
         */
        public String mobileNumber = "";
        public String operatorName = "";
        public String operatorType = "";
        public String expiryMonth = "";
        public String expiryYear = "";
        public String message = "";

        public Shimmer shimmerHelper;


        public HistoryViewHolder(View itemView, Context context, List<KycFormData> items) {
            super(itemView);

            this.items = items;

            // Every id must exist in history_recharge_list_single_item; a missing one leaves its
            // field null, and the first use of that field throws.
            layout = itemView.findViewById(R.id.lay_recharge_list);
            mobileView = itemView.findViewById(R.id.txt_mobile_number);
            operatorView = itemView.findViewById(R.id.txt_operator_name);
            transactionIdView = itemView.findViewById(R.id.txt_trans_id);
            operatorTypeView = itemView.findViewById(R.id.txt_operator_type);
            dateView = itemView.findViewById(R.id.txt_date);
            amountView = itemView.findViewById(R.id.txt_total_Amount);
            statusView = itemView.findViewById(R.id.txt_status_recharge);

            // Shimmer starts once per holder in the constructor, not per bind, so a recycled row
            // keeps shimmering.
            shimmerHelper = new Shimmer();
            shimmerHelper.start(mobileView);


            // The listener is set once per holder and reads getAdapterPosition at click time, so a
            // recycled holder speaks for the row it now shows. It builds the message by plain
            // concatenation, with no spaces around the inserted values; for example, operator name
            // X gives "OperatorX".
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position indexes the arrays filled during binding.
                    int position = getAdapterPosition();

                    mobileNumber = RechargeHistoryAdapter.this.mobileNumbers[position];
                    operatorName = RechargeHistoryAdapter.this.operators[position];
                    // operatorType is filled from the amounts array, and the spoken message places
                    // it before the rupee word.
                    operatorType = RechargeHistoryAdapter.this.amounts[position];

                    // expiryMonth holds rechargeDate and expiryYear holds rechargeTime, the same
                    // pair shown in dateView.
                    expiryMonth = RechargeHistoryAdapter.this.expiryMonths[position];
                    expiryYear = RechargeHistoryAdapter.this.expiryYears[position];

                    // Spoken summary of the recharge
                    message = mobileNumber + "\nOperator" + operatorName + "\nपर" + operatorType + "रुपये का recharge\n" +
                            expiryYear + "ko\n" + expiryMonth + "पर किया गया";

                    // Speaks through the adapter's shared TextToSpeech, so every row uses the one
                    // engine passed to the constructor.
                    AepsHelper.speakText(RechargeHistoryAdapter.this.textToSpeech, message);
                }

            });
        }
    }
}
