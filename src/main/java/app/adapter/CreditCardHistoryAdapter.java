/*
 * Shows a list of credit-card transaction records in recycled rows and reads a row aloud when it
 * is tapped. onBindViewHolder hides every field view, then shows and fills only the fields that
 * are non-empty, colors the status by its value, and rebuilds seven parallel arrays holding one
 * entry per transaction. The inner holder's click listener reads those arrays at its adapter
 * position, builds a message and passes it to AepsHelper.speakText with the TextToSpeech given to
 * the constructor. A tap therefore depends on at least one bind having filled the arrays. The
 * holder captures the status view's original text colors when it is created, so each bind can
 * restore them before recoloring.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class CreditCardHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Adapter-wide scratch values, cleared at the start of each bind and joined into the row's
     * date-time line.
     */
    public String date = "", time = "";
    public List<KycFormData> transactions;
    /**
     * Parallel arrays indexed by transaction position. Every bind rebuilds them, and the holder's
     * click listener reads them.
     */
    public String[] cardNumbers,  cardHolders,
            amounts, dates, times, orderIds, statuses;
    /**
     * Used only as the engine argument to AepsHelper.speakText on row taps. The adapter neither
     * creates nor shuts it down.
     */
    public TextToSpeech speech;

    public CreditCardHistoryAdapter(Context context, List<KycFormData> transaction, TextToSpeech speech) {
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
        // With a null parent, the inflater does not apply the item root's layout_* attributes, and
        // RecyclerView gives the row default layout params.
        View cardView = LayoutInflater
                .from(this.context).inflate(R.layout.history_credit_card_list_single_item,null);
        CreditCardViewHolder holder=new CreditCardViewHolder(cardView, context, transactions);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CreditCardViewHolder creditCardHolder =  (CreditCardViewHolder) holder;
        KycFormData wallet = transactions.get(position);
        // The slide-in animation is loaded and started on every bind, so rows rebound while
        // scrolling animate again.
        Animation animation =
                AnimationUtils.loadAnimation(context,
                        android.R.anim.slide_in_left);
        creditCardHolder.layout.startAnimation(animation);
        // Each block shows and fills its view only when the field is non-empty. An empty field
        // leaves the view hidden, as it is hidden here: a recycled holder shows its last row.
        creditCardHolder.cardNumberView.setVisibility(View.GONE);
        creditCardHolder.amountView.setVisibility(View.GONE);
        creditCardHolder.customerNameView.setVisibility(View.GONE);
        creditCardHolder.ifscView.setVisibility(View.GONE);
        creditCardHolder.orderIdView.setVisibility(View.GONE);
        creditCardHolder.apiReferenceView.setVisibility(View.GONE);
        creditCardHolder.dateTimeView.setVisibility(View.GONE);
        creditCardHolder.statusView.setVisibility(View.GONE);
        // Restores the colors captured when the holder was built, so a recycled row that was green
        // or red does not carry that color into a row with another status.
        creditCardHolder.statusView.setTextColor(creditCardHolder.statusColors);
        // Clearing is needed because these are adapter fields: without it, a row with an empty
        // date would show the date of the row bound before it.
        date = time = "";
        // Each check requires the field to be non-null, because calling equalsIgnoreCase on null
        // throws NullPointerException.
        if (!wallet.cardNumber.equalsIgnoreCase("")) {
            creditCardHolder.cardNumberView.setVisibility(View.VISIBLE);
            creditCardHolder.cardNumberView.setText(wallet.cardNumber);
        }
        if (!wallet.cardAmount.equalsIgnoreCase("")) {
            creditCardHolder.amountView.setVisibility(View.VISIBLE);
            // The amount goes between a rupee-sign prefix and a " /-" suffix, using the AppUtils
            // helper.
            AppUtils.appendPairAndSetText(AppUtils.newBuilder("\u20B9 "), wallet.cardAmount, " /-", creditCardHolder.amountView);
        }
        if (!wallet.customerName.equalsIgnoreCase("")) {
            creditCardHolder.customerNameView.setVisibility(View.VISIBLE);
            AppUtils.appendAndSetText(AppUtils.newBuilder("Customer Name : "), wallet.customerName, creditCardHolder.customerNameView);
        }
        if (!wallet.ifscCode.equalsIgnoreCase("")) {
            creditCardHolder.ifscView.setVisibility(View.VISIBLE);
            AppUtils.appendAndSetText(AppUtils.newBuilder("IFSC Code : "), wallet.ifscCode, creditCardHolder.ifscView);
        }
        if (!wallet.orderId.equalsIgnoreCase("")) {
            creditCardHolder.orderIdView.setVisibility(View.VISIBLE);
            AppUtils.appendAndSetText(AppUtils.newBuilder("Order ID : "), wallet.orderId, creditCardHolder.orderIdView);
        }
        if (!wallet.apiReferenceId.equalsIgnoreCase("")) {
            creditCardHolder.apiReferenceView.setVisibility(View.VISIBLE);
            AppUtils.appendAndSetText(AppUtils.newBuilder("API Reference ID : "),wallet.apiReferenceId, creditCardHolder.apiReferenceView);
        }
        // Either a date or a time makes the date-time view visible. Its text is set once, after
        // the status block.
        if (!wallet.cardDate.equalsIgnoreCase("")) {
            creditCardHolder.dateTimeView.setVisibility(View.VISIBLE);
            date = wallet.cardDate;
        }
        if (!wallet.cardTime.equalsIgnoreCase("")) {
            creditCardHolder.dateTimeView.setVisibility(View.VISIBLE);
            time = wallet.cardTime;
        }
        if (!wallet.cardStatus.equalsIgnoreCase("")) {
            creditCardHolder.statusView.setVisibility(View.VISIBLE);
            AppUtils.appendAndSetText(AppUtils.newBuilder("Status : "),wallet.cardStatus, creditCardHolder.statusView);
            // Status matching ignores case. Any other status keeps the layout's text color.
            if (wallet.cardStatus.equalsIgnoreCase("SUCCESS")) {
                creditCardHolder.statusView.setTextColor(context.getColor(R.color.green_Color));
            }else if (wallet.cardStatus.equalsIgnoreCase("Pending")) {
                creditCardHolder.statusView.setTextColor(context.getColor(R.color.orange_color));
            }else if (wallet.cardStatus.equalsIgnoreCase("FAILURE")) {
                creditCardHolder.statusView.setTextColor(context.getColor(R.color.red_1));
            }
        }
        // The text is always "Date-Time : " + date + "-" + time, even when the view is hidden.
        // With a date and no time, the line ends in "-".
        AppUtils.appendAndSetText(AppUtils.newBuilder("Date-Time : ").append(date).append("-"), time, creditCardHolder.dateTimeView);
        /*Voice Data Values*/

        cardNumbers = new String[transactions.size()];
        cardHolders = new String[transactions.size()];
        amounts = new String[transactions.size()];
        dates = new String[transactions.size()];
        times = new String[transactions.size()];
        orderIds = new String[transactions.size()];
        statuses = new String[transactions.size()];
        for (int i = 0; i < transactions.size(); i++)
        {
            KycFormData uti = transactions.get(i);
            cardNumbers[i] = uti.cardNumber;
            cardHolders[i] = uti.customerName;
            amounts[i] = uti.cardAmount;
            dates[i] = uti.cardDate;
            times[i] = uti.cardTime;
            orderIds[i] = uti.orderId;
            statuses[i] = uti.cardStatus;
        }
    }
    /**
     * Inner rather than static, so the click listener can reach the adapter's arrays and speech
     * engine through outerAdapter().
     */
    public class CreditCardViewHolder extends RecyclerView.ViewHolder {
        public List<KycFormData> transactions;
        public RelativeLayout layout;
        public ShimmerTextView cardNumberView;
        public TextView customerNameView;
        public TextView amountView;
        public TextView orderIdView;
        public TextView apiReferenceView;
        public TextView dateTimeView;
        public TextView statusView;
        public TextView ifscView;

        /**
         * Copies of the tapped row's values, overwritten on each tap before the message is built.
         */
        public String cardNumber = "", cardHolder = "";
        public String amount = "";
        public String date = "", time = "";
        public String orderId = "";
        public String status = "";
        public String message= "";

        public Shimmer shimmerHelper;
        public ColorStateList statusColors;

        public CreditCardViewHolder(View view, Context context, List<KycFormData> transactions) {
            super(view);

            this.transactions = transactions;
            layout = view.findViewById(R.id.lay_credit_card_list);
            cardNumberView = view.findViewById(R.id.txt_card_bumber_number);
            customerNameView = view.findViewById(R.id.txt_customer_name);
            ifscView = view.findViewById(R.id.txt_ifsc_credit_card);
            orderIdView = view.findViewById(R.id.txt_order_id);
            apiReferenceView = view.findViewById(R.id.txt_api_reference_id);
            dateTimeView = view.findViewById(R.id.txt_date_and_time);
            amountView = view.findViewById(R.id.txt_total_Amount);
            statusView = view.findViewById(R.id.txt_status_credit_card);
            statusColors = statusView.getTextColors();

            // The shimmer starts once per holder and keeps running across rebinds of the same
            // card-number view.
            shimmerHelper = new Shimmer();
            shimmerHelper.start(cardNumberView);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position indexes the parallel arrays, so those arrays must
                    // already have been built by a bind covering the current list.
                    int position = getAdapterPosition();
                    cardNumber = outerAdapter().cardNumbers[position];
                    cardHolder = outerAdapter().cardHolders[position];
                    amount = outerAdapter().amounts[position];
                    date = outerAdapter().dates[position];
                    time = outerAdapter().times[position];
                    orderId = outerAdapter().orderIds[position];
                    status = outerAdapter().statuses[position];
                    // The message is chosen by status, ignoring case, and the three templates
                    // differ only in their closing text. Any other status leaves message
                    // unchanged, so the previous tap's text is spoken again (empty on the first
                    // tap).
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        message = AppUtils.appendPairToString(AppUtils.newBuilder("Card \u0928\u0902\u092c\u0930").append(cardNumber).append("\nCard \u0939\u094b\u0932\u094d\u0921\u0930 \u0928\u0947\u092e").append(cardHolder).append("\u0939\u0948\n\u0907\u0938\u092e\u0947\u0902").append(date).append("\u0915\u094b\n").append(time).append("\u092a\u0930\n").append(amount).append("\u0930\u0941\u092a\u092f\u0947 \u091f\u094d\u0930\u093e\u0902\u0938\u092b\u0930 \u0915\u093f\u092f\u0947 \u0917\u092f\u0947\n\u091c\u093f\u0938\u0915\u0940 \u0911\u0930\u094d\u0921\u0930 I D "), orderId, "\u0939\u0948\n\u091c\u093f\u0938\u0915\u093e \u0938\u094d\u091f\u0947\u091f\u0938 Success \u0930\u0939\u093e");
                    } else if (status.equalsIgnoreCase("Pending")) {
                        message = AppUtils.appendPairToString(AppUtils.newBuilder("Card \u0928\u0902\u092c\u0930").append(cardNumber).append("\nCard \u0939\u094b\u0932\u094d\u0921\u0930 \u0928\u0947\u092e").append(cardHolder).append("\u0939\u0948\n\u0907\u0938\u092e\u0947\u0902").append(date).append("\u0915\u094b\n").append(time).append("\u092a\u0930\n").append(amount).append("\u0930\u0941\u092a\u092f\u0947 \u091f\u094d\u0930\u093e\u0902\u0938\u092b\u0930 \u0915\u093f\u092f\u0947 \u0917\u092f\u0947\n\u091c\u093f\u0938\u0915\u0940 \u0911\u0930\u094d\u0921\u0930 I D "), orderId, "\u0939\u0948\n\u091c\u093f\u0938\u0915\u093e \u0938\u094d\u091f\u0947\u091f\u0938 Pending \u0930\u0939\u093e");
                    } else if (status.equalsIgnoreCase("FAILURE")) {
                        message = AppUtils.appendPairToString(AppUtils.newBuilder("Card \u0928\u0902\u092c\u0930").append(cardNumber).append("\nCard \u0939\u094b\u0932\u094d\u0921\u0930 \u0928\u0947\u092e").append(cardHolder).append("\u0939\u0948\n\u0907\u0938\u092e\u0947\u0902").append(date).append("\u0915\u094b\n").append(time).append("\u092a\u0930\n").append(amount).append("\u0930\u0941\u092a\u092f\u0947 \u091f\u094d\u0930\u093e\u0902\u0938\u092b\u0930 \u0915\u093f\u092f\u0947 \u0917\u092f\u0947\n\u091c\u093f\u0938\u0915\u0940 \u0911\u0930\u094d\u0921\u0930 I D "), orderId, "\u0939\u0948\n\u091c\u093f\u0938\u0915\u093e \u0938\u094d\u091f\u0947\u091f\u0938 Fail \u0930\u0939\u093e");
                    }

                    // Hands the built message and the adapter's engine to the helper.
                    AepsHelper.speakText(outerAdapter().speech,message);

                }
            });
        }

        /**
         * Inside the anonymous listener, "this" is the listener itself, so this accessor supplies
         * the enclosing adapter instance.
         */
        final CreditCardHistoryAdapter outerAdapter() {
            return CreditCardHistoryAdapter.this;
        }
    }
}
