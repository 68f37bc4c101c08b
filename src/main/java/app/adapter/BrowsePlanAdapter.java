/*
 * Shows plans as cards with a description, a validity and an amount cut down to its last number,
 * and lets the user pick one. onBindViewHolder fills one card and also rebuilds the amounts and
 * descriptions arrays from the whole list. The click handlers set up in the view holder read those
 * arrays by adapter position, so they rely on a bind having run first. Picking a plan strips its
 * amount, finishes the hosting activity and stores the result in AepsHelper.selectedAmount.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.BrowsePlanActivity;

import app.kyc.model.KycFormData;
import app.util.AepsHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowsePlanAdapter  extends RecyclerView.Adapter
{
    public Context context;
    public List<KycFormData> plans;
    /**
     * These are shared scratch values, not per-row values: every bind and every click overwrites
     * them, so amount holds the stripped amount of whichever plan was processed last.
     */
    public String amount = "", description = "";
    /**
     * Both arrays run parallel to plans by index and hold the raw amount and description, so the
     * click handlers can look a plan up by position.
     */
    public String[] amounts;
    public String[] descriptions;


    public BrowsePlanAdapter(Context context, List<KycFormData> plans)
    {
        super();
        this.context = context;
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        BrowsePlanViewHolder viewHolder = (BrowsePlanViewHolder ) holder;
        KycFormData kycFormData = plans.get(position);

        // The animation is loaded and started on every bind, so a row slides in from the left each
        // time it is bound, including when a recycled view is reused while scrolling.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        viewHolder.containerLayout.startAnimation(animation);


        amount = kycFormData.amount;
        // Keep only the last number, its thousands commas dropped
        Pattern p = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");
        Matcher m = p.matcher(amount);
        // Each match overwrites amount, so only the last number survives. For example "Rs 199"
        // gives "199", "1,499" gives "1499", and "10.50" gives "10.50". Text with no digits is kept
        // unchanged.
        while (m.find()) {
            amount = m.group().replace(",", "");
        }

        // The arrays are recreated at the list's current size on every bind, so a click sees the
        // list as it was at the most recent bind.
        amounts = new String[plans.size()];
        descriptions = new String[plans.size()];
        for(int i=0;i<plans.size();i++) {
            KycFormData data = plans.get(i);
            amounts[i] = data.amount;
            descriptions[i] = data.description;
        }



        // Each text is set only when it is non-empty; otherwise the view keeps the text it had
        // from the layout or from an earlier binding. Because equalsIgnoreCase is called on these
        // fields, description and validity must be non-null.
        if (!kycFormData.description.equalsIgnoreCase("")) {
            viewHolder.descriptionText.setText(kycFormData.description);
        }

        if (!kycFormData.validity.equalsIgnoreCase("")) {
            viewHolder.validityText.setText("Validity " + kycFormData.validity);
        }

        // This uses the stripped amount, so a plan amount of "1,499" shows as the currency sign
        // followed by 1499.
        if (!amount.equalsIgnoreCase("")) {
            viewHolder.amountText.setText("\u20B9 " + amount);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType){
        // create a new view
        View view = LayoutInflater.from(context).inflate(R.layout.browse_plan_single_item, null);
        // The holder gets the same list instance that the adapter holds.
        return new BrowsePlanViewHolder(view, context, plans);
    }

    public class BrowsePlanViewHolder extends RecyclerView.ViewHolder {

        public TextView amountText, validityText, selectButton, descriptionText;
        public LinearLayout containerLayout, descriptionLayout;
        public List<KycFormData> plans;


        public BrowsePlanViewHolder(View view, final Context context, List<KycFormData> plans) {
            super(view);
            this.plans = plans;
            containerLayout = view.findViewById(R.id.lay);
            amountText =  view.findViewById(R.id.txt_amount);
            validityText =  view.findViewById(R.id.txt_validity);

            selectButton =  view.findViewById(R.id.txt_select);
            descriptionText =  view.findViewById(R.id.txt_description);
            LinearLayout linearLayout = view.findViewById(R.id.lay_select);

            descriptionLayout = view.findViewById(R.id.lay_description);


            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // The raw amount is stripped again here because the array holds the unstripped
                    // value, not the bound row's result. "1,499" becomes "1499".
                    amount = amounts[pos];
                    // Keep only the last number, its thousands commas dropped
                    Pattern p = Pattern.compile("\\d[\\d,]*(\\.\\d+)?");
                    Matcher m = p.matcher(amount);
                    while (m.find()) {
                        amount = m.group().replace(",", "");
                    }

                    ((BrowsePlanActivity) context).finish();

                    AepsHelper.selectedAmount = amount;
                }
            });

            descriptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // An empty description leaves the shared field unchanged, so the dialog shows
                    // the last non-empty description opened, or an empty message if none has been
                    // opened yet.
                    if(!descriptions[pos].equalsIgnoreCase("")) {
                        description = descriptions[pos];
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                    builder.setMessage(description);
                    builder.setTitle("Description");
                    // The listener does nothing itself; the dialog closes because its button was
                    // pressed.
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            });

        }
    }
}
