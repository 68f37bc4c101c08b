/*
 * Shows a list of UTI transaction records in recycled rows and reads a row aloud when it is
 * tapped. onBindViewHolder writes the transaction ID, amount, PAN token and date-time for the row,
 * then rebuilds five parallel arrays holding one entry per transaction. The inner holder's click
 * listener reads those arrays at its adapter position, builds a message and sends it to
 * AepsHelper.speakText with the constructor's TextToSpeech. Views are written only for non-empty
 * fields, and nothing is hidden or cleared first, so a recycled row keeps earlier text for any
 * field that is empty.
 */
package app.adapter;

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

import com.bravavel.icpdigital.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;

import common.util.AppUtils;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;

public class UtiHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Adapter-wide and never reset between binds: a row with an empty date or time shows the value
     * from the last row that had one.
     */
    public String date = "", time = "";
    public List<KycFormData> transactions;
    /**
     * Parallel arrays indexed by transaction position. Every bind rebuilds them, and the click
     * listener reads them.
     */
    public String[] panTokens, transactionIds,
            amounts, dates, times;
    public TextToSpeech speech;

    public UtiHistoryAdapter(Context context, List<KycFormData> transaction, TextToSpeech speech) {
        this.context = context;
        this.transactions = transaction;
        this.speech = speech;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent means the item root's layout_* attributes are not applied when
        // inflating.
        View cardView = LayoutInflater
                .from(this.context).inflate(R.layout.history_uti_list_single_item, null);
        UtiViewHolder holder = new UtiViewHolder(cardView, context, transactions);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UtiViewHolder utiHolder = (UtiViewHolder) holder;
        KycFormData wallet = transactions.get(position);
        Animation animation =
                AnimationUtils.loadAnimation(context,
                        android.R.anim.slide_in_left);
        utiHolder.layout.startAnimation(animation);

        // Each field must be non-null, because equalsIgnoreCase on null throws
        // NullPointerException.
        if (!wallet.utiTransactionId.equalsIgnoreCase("")) {
            utiHolder.transactionIdView.setText(AppUtils.newBuilder("Transcation ID : ").append(wallet.utiTransactionId).toString());
        }
        if (!wallet.utiAmount.equalsIgnoreCase("")) {
            AppUtils.appendPairAndSetText(AppUtils.newBuilder("\u20B9 "), wallet.utiAmount, " /-", utiHolder.amountView);
        }
        if (!wallet.panToken.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.newBuilder("Pan Token : "), wallet.panToken, utiHolder.panTokenView);
        }
        if (!wallet.utiDate.equalsIgnoreCase("")) {
            date = wallet.utiDate;
        }
        if (!wallet.utiTime.equalsIgnoreCase("")) {
            time = wallet.utiTime;
        }
        // Always written as "Date-Time : " + date + "-" + time, so with no time the line ends in
        // "-".
        AppUtils.appendAndSetText(AppUtils.newBuilder("Date-Time : ").append(date).append("-"), time, utiHolder.dateTimeView);
        /*Voice Data Values*/
        panTokens = new String[transactions.size()];
        transactionIds = new String[transactions.size()];
        amounts = new String[transactions.size()];
        dates = new String[transactions.size()];
        times = new String[transactions.size()];
        for (int i = 0; i < transactions.size(); i++)
        {
            KycFormData uti = transactions.get(i);
            panTokens[i] = uti.panToken;
            transactionIds[i] = uti.utiTransactionId;
            amounts[i] = uti.utiAmount;
            dates[i] = uti.utiDate;
            times[i] = uti.utiTime;
        }
    }


    /**
     * Inner class so the listener can reach the adapter's arrays and speech engine through
     * outerAdapter().
     */
    public class UtiViewHolder extends RecyclerView.ViewHolder {
        public List<KycFormData> transactions;
        public RelativeLayout layout;
        public ShimmerTextView transactionIdView;
        public TextView panTokenView;
        public TextView amountView;
        public TextView dateTimeView;

        /**
         * Copies of the tapped row's values, overwritten on each tap.
         */
        public String transactionId = "", panToken = "";
        public String amount = "";
        public String date = "", time = "";
        public String message = "";

        public Shimmer shimmerHelper;

        public UtiViewHolder(View view, Context context, List<KycFormData> transactions) {
            super(view);

            this.transactions = transactions;
            layout = view.findViewById(R.id.lay_uti_list);
            transactionIdView = view.findViewById(R.id.txt_transcation_id);
            panTokenView = view.findViewById(R.id.txt_pan_token);
            dateTimeView = view.findViewById(R.id.txt_date_and_time);
            amountView = view.findViewById(R.id.txt_total_Amount);

            // The shimmer starts once per holder and keeps running on the transaction-ID view
            // across rebinds.
            shimmerHelper = new Shimmer();
            shimmerHelper.start(transactionIdView);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position indexes the parallel arrays, which a bind must already
                    // have built.
                    int position = getAdapterPosition();
                    panToken = outerAdapter().panTokens[position];
                    transactionId = outerAdapter().transactionIds[position];
                    amount = outerAdapter().amounts[position];
                    date = outerAdapter().dates[position];
                    time = outerAdapter().times[position];
                    // A fixed text template is filled with the PAN token, amount, date and time,
                    // and the transaction ID is added last through appendPairToString. Unlike the
                    // credit-card rows, the same message is built whatever the transaction's
                    // status.
                    message = AppUtils.appendPairToString(AppUtils.newBuilder("\u0915\u0941\u0932 \u091f\u094b\u0915\u0928").append(panToken).append("\n").append(amount).append("\u0930\u0942\u092A\u092F\u0947 \u092E\u0947\u0902\n").append(date).append("\u0915\u094B\n").append(time).append("\u092A\u0930 \u092A\u0930\u091A\u0947\u091C \u0915\u093F\u092F\u0947 \u0917\u092F\u0947\n\u091C\u093F\u0938\u0915\u0940 \u091F\u094D\u0930\u093E\u0902\u091C\u0947\u0915\u094D\u0938\u0928 I D "), transactionId, "\u0939\u0948");
                    AepsHelper.speakText(outerAdapter().speech, message);
                }
            });
        }

        /**
         * Supplies the enclosing adapter, since "this" inside the anonymous listener is the
         * listener.
         */
        final UtiHistoryAdapter outerAdapter() {
            return UtiHistoryAdapter.this;
        }
    }
}
