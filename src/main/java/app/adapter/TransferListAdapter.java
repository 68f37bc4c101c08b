/*
 * Lists transfer records in a RecyclerView, one row per item, with beneficiary, account, customer,
 * transaction id, amount, date/time and a colour-coded status. Tapping a row speaks a Hindi
 * summary of that transfer through the adapter's TextToSpeech. Tapping the receipt icon, shown
 * only for Success, opens a full-screen dialog at the bottom that showReceipt fills in.
 * onBindViewHolder refills the adapter's per-position string arrays from the whole list on every
 * bind, and the click handlers index those arrays by adapter position. The receipt dialog and its
 * views are adapter fields, replaced each time a receipt is opened.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import com.romainpiel.shimmer.Shimmer;
import com.squareup.picasso.Picasso;
import com.bravavel.icpdigital.R;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;

public class TransferListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<KycFormData> items;
    public TextToSpeech textToSpeech;
    public Activity activity;
    // Per-position copies of the item fields, read by the row click handlers
    public String[] logoUrls,accountNumbers,customerNames,transactionIds,amounts,ifscCodes,times,dates,statuses;
    /**
     * Holds one row's views and, in its string fields, the values of the row last tapped, copied
     * from the adapter's arrays at click time.
     */
    public class TransferViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rowLayout;
        public ShimmerTextView beneficiaryNameView;
        public TextView accountNumberView,customerNameView,transactionIdView,dateView,totalAmountView,statusView;
        public ImageView logoView;
        public Shimmer shimmer;

        public List<KycFormData> items;
        public String logoUrl="",accountNumber="",customerName="",transactionId="",amount="",ifscCode="",time="",date="",status="",message="";
        public TransferViewHolder(View itemView, final Context context, List<KycFormData> items) {
            super(itemView);
            this.items = items;
            rowLayout =  itemView.findViewById(R.id.lay_money_transfer_list);
            beneficiaryNameView =  itemView.findViewById(R.id.txt_benificiary_name);
            accountNumberView =  itemView.findViewById(R.id.txt_Beneficaly_Account_No);
            customerNameView =  itemView.findViewById(R.id.txt_Customer_Name);
            transactionIdView =  itemView.findViewById(R.id.txt_Client_trans_id);
            dateView =  itemView.findViewById(R.id.txt_date);
            totalAmountView =  itemView.findViewById(R.id.txt_total_Amount);
            logoView =  itemView.findViewById(R.id.img_receipt_dmt);
            statusView =  itemView.findViewById(R.id.txt_status_dmt);
            // The shimmer starts once when the holder is created and keeps running on the name
            // view through every rebind.
            shimmer=new Shimmer();
            shimmer.start(beneficiaryNameView);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position indexes the arrays filled in onBindViewHolder, which
                    // always have one entry per item.
                    int position =getAdapterPosition();
                    accountNumber=accountNumbers[position];
                    customerName=customerNames[position];
                    transactionId=transactionIds[position];
                    amount=amounts[position];
                    time=times[position];
                    date=dates[position];
                    status=statuses[position];
                    // The status is compared ignoring case, so "SUCCESS" gets the success wording;
                    // any status other than Success or Pending, empty included, gets the failed
                    // wording.
                    if(status.equalsIgnoreCase("Success"))
                    {

                        message=customerName+"जिसका अकाउन्ट नम्बर\n"+accountNumber+" है\nइसमें\n"+date+"को\n"+time+"पर\n"+amount+"रुपये ट्रांसफर किये गये\nजिसका स्टेटस success रहा";
                    } else  if(status.equalsIgnoreCase("Pending"))
                    {

                        message=customerName+"जिसका अकाउन्ट नम्बर\n"+accountNumber+" है\nइसमें\n"+date+"को\n"+time+"पर\n"+amount+"रुपये ट्रांसफर किये गये\nजिसका स्टेटस पेन्डिग रहा";
                    } else{

                        message=customerName+"जिसका अकाउन्ट नम्बर\n"+accountNumber+" है\nइसमें\n"+date+"को\n"+time+"पर\n"+amount+"रुपये ट्रांसफर किये गये\nजिसका स्टेटस फेल रहा";
                    }
                    // Speaks through the one TextToSpeech shared by all rows of the adapter.
                    AepsHelper.speakText(getAdapter().textToSpeech,message);
                }
            });
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =getAdapterPosition();
                    // Unlike the row tap, the receipt tap also reads the logo URL and IFSC code,
                    // and it does not read the status.
                    logoUrl=logoUrls[position];
                    accountNumber=accountNumbers[position];
                    customerName=customerNames[position];
                    transactionId=transactionIds[position];
                    amount=amounts[position];
                    ifscCode=ifscCodes[position];
                    time=times[position];
                    date=dates[position];
                    // A new dialog is built on each tap and stored in the adapter's receiptDialog
                    // with its content view set, because showReceipt works on that field.
                    receiptDialog = new Dialog(context, R.style.MaterialDialogSheet);
                    receiptDialog.setContentView(R.layout.receipt_layout_dmt);
                    // Date and time are joined with one space, so date "d" and time "t" appear on
                    // the receipt as "d t".
                    getAdapter().showReceipt(logoUrl,transactionId,customerName,accountNumber,ifscCode,date+" "+time,amount);
                }
            });
        }
        /**
         * Gives the inner click handlers the enclosing adapter, to reach its TextToSpeech and
         * showReceipt.
         */
        final TransferListAdapter getAdapter() {
            return TransferListAdapter.this;
        }
    }


    /**
     * The list is kept by reference, so the row count follows whatever the caller puts in it.
     */
    public TransferListAdapter(Context context, List<KycFormData> items, TextToSpeech textToSpeech, Activity activity) {
        this.context = context;

        this.items = items;
        this.textToSpeech = textToSpeech;
        this.activity = activity;
    }
/**
 * Scratch values that each bind resets and refills, so they hold the values of the row bound most
 * recently.
 */
public String status="",date="",time="";
    @Override
    public int getItemCount() {
        // The per-position arrays are rebuilt on each bind to this same size.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        TransferViewHolder transferViewHolder = (TransferViewHolder) viewHolder;
        KycFormData item = items.get(i);
        // The slide-in animation replays on every bind, including rows that come back into view on
        // scroll.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        transferViewHolder.rowLayout.startAnimation(animation);
        // A recycled holder still shows the row it was bound to before, and date, time and status
        // are the adapter's: an empty field shows empty, and the receipt is only for a Success.
        transferViewHolder.beneficiaryNameView.setText("");
        transferViewHolder.accountNumberView.setText("");
        transferViewHolder.customerNameView.setText("");
        transferViewHolder.transactionIdView.setText("");
        transferViewHolder.totalAmountView.setText("");
        transferViewHolder.statusView.setText("");
        transferViewHolder.logoView.setVisibility(View.GONE);
        status = date = time = "";
        // equalsIgnoreCase("") is true only for an empty string; a null field would throw here, so
        // items must carry empty strings rather than nulls.
        if (!item.beneficiaryName.equalsIgnoreCase("")) {
            transferViewHolder.beneficiaryNameView.setText(item.beneficiaryName);
        }
        if (!item.accountNumber.equalsIgnoreCase("")) {

            transferViewHolder.accountNumberView.setText("Beneficiary Account Number : "+ item.accountNumber);
        }

        if (!item.customerName.equalsIgnoreCase("")) {
            transferViewHolder.customerNameView.setText("Customer Name : "+ item.customerName);
        }
        if (!item.transactionId.equalsIgnoreCase("")) {

            transferViewHolder.transactionIdView.setText("Client Transcation Id : "+ item.transactionId);
        }
        if (!item.date.equalsIgnoreCase("")) {

           date = item.date;
        }
        if (!item.time.equalsIgnoreCase("")) {

            time = item.time;
        }
        if (!item.amount.equalsIgnoreCase("")) {

            transferViewHolder.totalAmountView.setText("₹ "+item.amount+" /-");
        }

        // Always written, even with both parts empty, which shows "Date/Time :  / ".
        transferViewHolder.dateView.setText("Date/Time : "+date+" / "+time);
        if (!item.status.equalsIgnoreCase("")) {

            status = item.status;
        }



            // An empty status writes nothing, leaving the status text cleared and the receipt icon
            // hidden by the reset above.
            if (status.equalsIgnoreCase(""))
            {

            } else {
                // Only Success shows the receipt icon, with green text; Pending is orange and any
                // other status red.
                if (status.equalsIgnoreCase("Success"))
                {
                    transferViewHolder.logoView.setVisibility(View.VISIBLE);
                    transferViewHolder.statusView.setText("Status: "+status);
                    transferViewHolder.statusView.setTextColor(context.getColor(R.color.green_Color));
                }
                else if (status.equalsIgnoreCase("Pending"))
                {
                    transferViewHolder.logoView.setVisibility(View.GONE);
                    transferViewHolder.statusView.setText("Status: "+status);
                    transferViewHolder.statusView.setTextColor(context.getColor(R.color.orange_color));
                }
                else
                    {
                    transferViewHolder.logoView.setVisibility(View.GONE);
                    transferViewHolder.statusView.setText("Status: "+status);
                    transferViewHolder.statusView.setTextColor(context.getColor(R.color.red_1));
                }

            }


        // All nine arrays are reallocated and refilled from the whole list on every bind. Three
        // items give arrays of length 3, whichever row was bound.
        logoUrls=new String[items.size()];
        accountNumbers=new String[items.size()];
        customerNames=new String[items.size()];
        transactionIds=new String[items.size()];
        amounts=new String[items.size()];
        ifscCodes=new String[items.size()];
        times=new String[items.size()];
        dates=new String[items.size()];
        statuses=new String[items.size()];
        for(int position=0;position<items.size();position++)
        {
            KycFormData formData1 = items.get(position);
            logoUrls[position]=formData1.logoUrl;
            accountNumbers[position]=formData1.accountNumber;
            customerNames[position]=formData1.customerName;
            transactionIds[position]=formData1.transactionId;
            amounts[position]=formData1.amount;
            ifscCodes[position]=formData1.ifscCode;
            times[position]=formData1.time;
            dates[position]=formData1.date;
            statuses[position]=formData1.status;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with a null parent means the root's layout_ attributes in the row layout are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.money_transfer_list_single_item, null);
        // The holder gets the same list reference, not a copy.
        TransferViewHolder ccf = new TransferViewHolder(view, context, items);

        return ccf;
    }


    /**
     * Receipt views are looked up again from receiptDialog on each showReceipt, so they always
     * refer to the dialog opened last.
     */
    public Bitmap bitmap;
    public Dialog receiptDialog;
    public LinearLayout receiptLayout;
    public ImageView companyLogoView;
    public TextView bankReferenceView,accountHolderView,accountNumberView,ifscView,dateTimeView,totalAmountView;

    /**
     * Shows receiptDialog, which the caller must have created with its content view set, then
     * fills its views. A value is written only when it is non-empty, so an empty field keeps the
     * layout's own text. Cancel, save and share listeners are given this adapter, and save and
     * share also get the customer name.
     */
    void showReceipt(String logoUrl,String transactionId,String customerName,String accountNumber,String ifscCode,String dateTime,String amount) {

        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();
        receiptDialog.setOnCancelListener(new ReceiptCancelListener(this));

        receiptLayout = (LinearLayout) receiptDialog.findViewById(R.id.lay_receipt_dmt);
        companyLogoView = (ImageView) receiptDialog.findViewById(R.id.img_company_dmt);
        bankReferenceView = (TextView) receiptDialog.findViewById(R.id.txt_bank_reference_number_dmt);
        accountHolderView = (TextView) receiptDialog.findViewById(R.id.txt_account_holder_name_dmt);
        accountNumberView = (TextView) receiptDialog.findViewById(R.id.txt_account_number_dmt);
        ifscView = (TextView) receiptDialog.findViewById(R.id.txt_ifsc_dmt);
        dateTimeView = (TextView) receiptDialog.findViewById(R.id.txt_date_time_dmt);
        totalAmountView = (TextView) receiptDialog.findViewById(R.id.txt_total_amount_dmt);

        Button btnSave = (Button) receiptDialog.findViewById(R.id.btn_save_dmt);
        Button btnShare = (Button) receiptDialog.findViewById(R.id.btn_share_dmt);

        // Picasso loads the logo in the background; the null callback means nothing runs when the
        // load succeeds or fails.
        if (!logoUrl.equalsIgnoreCase("")) {
            Picasso.get().load(logoUrl).into(companyLogoView, null);
        }

        if (!transactionId.equalsIgnoreCase("")) {
            bankReferenceView.setText(transactionId);
        }

        if (!customerName.equalsIgnoreCase("")) {
            accountHolderView.setText(customerName);
        }
        if (!accountNumber.equalsIgnoreCase("")) {
            accountNumberView.setText(accountNumber);
        }
        if (!ifscCode.equalsIgnoreCase("")) {
            ifscView.setText(ifscCode);
        }
        if (!dateTime.equalsIgnoreCase("")) {
            dateTimeView.setText(dateTime);
        }
        if (!amount.equalsIgnoreCase("")) {
            // Formats the amount with the rupee sign, so "500" shows as "₹ 500 /-".
            totalAmountView.setText("₹ "+amount+" /-");
        }

       btnSave.setOnClickListener(new ReceiptSaveListener(this, customerName));
       btnShare.setOnClickListener(new ReceiptShareListener(this, customerName));
    }
}
