package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import app.util.DialogDismissErrorListener;
import network.VolleySingleton;

/**
 * The settlement beneficiaries (SettlementFragment): one row each, whose send button opens the
 * transfer dialog. Its amount is checked with submit, which shows the result, detail and action
 * views (AmountTextWatcher hides them again when the amount changes); the action sends the
 * settlement and TransferResponseListener shows the answer.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.ViewHolder> {
    public Context context;
    public List<KycFormData> beneficiaries;
    public Activity activity;
    public Fragment fragment;
    public AlertDialog transferDialog;
    public TextInputLayout amountLayout;
    public TextInputEditText amountInput;
    public View resultView, detailView, actionView, submitView;

    public BeneficiaryAdapter(Context context, List<KycFormData> beneficiaries, Activity activity, Fragment fragment) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.benificiary_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final KycFormData data = beneficiaries.get(position);
        holder.nameText.setText(data.beneficiaryName);
        holder.accountText.setText("Account Number : " + data.beneficiaryAccountNumber);
        holder.ifscText.setText("IFSC Code : " + data.ifscCode);
        holder.deleteImage.setVisibility(View.GONE);
        holder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransferDialog(data);
            }
        });
    }

    public void showTransferDialog(final KycFormData data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.settlement_transfer_dialog_layout, null);
        ((TextView) view.findViewById(R.id.txt_benificiary_name_dialog)).setText(data.beneficiaryName);
        amountLayout = view.findViewById(R.id.til_amount);
        amountInput = view.findViewById(R.id.edt_amount);
        resultView = view.findViewById(R.id.txt_settlement_result);
        detailView = view.findViewById(R.id.txt_settlement_detail);
        actionView = view.findViewById(R.id.btn_settlement_transfer);
        submitView = view.findViewById(R.id.btn_settlement_submit);
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        transferDialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        transferDialog.show();

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferDialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountInput.getText().toString().trim();
                if (amount.equals("")) {
                    amountLayout.setError("Enter Amount");
                    return;
                }
                amountLayout.setErrorEnabled(false);
                ((TextView) resultView).setText("Amount : \u20B9 " + amount);
                ((TextView) detailView).setText(data.beneficiaryName + "\nAccount Number : " + data.beneficiaryAccountNumber + "\nIFSC Code : " + data.ifscCode);
                resultView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                submitView.setVisibility(View.GONE);
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
                outerRing.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise));
                innerRing.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise));
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                String url = ApiConfig.baseUrl + "aepssettlement.aspx?" + "Member_Id=" + AepsHelper.memberId
                        + "&Tpass=" + Uri.encode(String.valueOf(AepsHelper.tpassword))
                        + "&Refrence_Id=" + Uri.encode(data.referenceId) + "&Amount=" + Uri.encode(amountInput.getText().toString().trim());
                Request request = new StringRequest(Request.Method.GET, url, new TransferResponseListener(BeneficiaryAdapter.this, transferDialog, progressDialog),
                        new DialogDismissErrorListener(progressDialog));
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getRequestQueue(activity).add(request);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, accountText, ifscText;
        public View sendButton, deleteImage;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_benificiary_name);
            accountText = itemView.findViewById(R.id.txt_bank_account_number);
            ifscText = itemView.findViewById(R.id.txt_ifsc_code);
            sendButton = itemView.findViewById(R.id.btn_send_money);
            deleteImage = itemView.findViewById(R.id.img_delete_dmt);
        }
    }
}
