package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.service.cam_service;
import com.john.waveview.WaveView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;
import java.util.Objects;

import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import network.VolleySingleton;

public class MoneyTransferBeneficiaryAdapter extends RecyclerView.Adapter {
    public List<KycFormData> beneficiaries;
    public Context context;
    public AlertDialog transferDialog, confirmDialog, otpDialog, timerDialog;
    public TextInputLayout amountLayout,otpLayout;
    public Shimmer nameShimmer;
    public Button transferButton, cancelButton, cancelOtpButton, verifyOtpButton;
    public TextInputEditText amountInput, otpInput;
    public TextView dialogIfscText, dialogAccountText;
    public AlertDialog.Builder dialogBuilder;
    public ShimmerTextView dialogNameText;
    public String[] names, ifscCodes, accountNumbers, referenceIds;
    public Activity activity;
    public String otp;
    public String selectedAmount="", selectedName="", selectedIfsc="", selectedAccount="", selectedMobile="";
    public String[] mobileNumbers;

    public MoneyTransferBeneficiaryAdapter(Context context, List<KycFormData> beneficiaries, Activity activity) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BeneficiaryViewHolder beneficiaryViewHolder = (BeneficiaryViewHolder) holder;
        KycFormData data = beneficiaries.get(position);
        final Animation animationSlideInLeft = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        beneficiaryViewHolder.itemLayout.startAnimation(animationSlideInLeft);

        if (!(data.beneficiaryName.equalsIgnoreCase(""))) {
            beneficiaryViewHolder.nameText.setText(data.beneficiaryName);
        }

        if (!(data.accountNumber.equalsIgnoreCase(""))) {
            beneficiaryViewHolder.accountText.setText("Account Number : " + data.accountNumber);
        }
        if (!(data.ifscCode.equalsIgnoreCase(""))) {
            beneficiaryViewHolder.ifscText.setText("IFSC Code : " + data.ifscCode);
        }
        names = new String[beneficiaries.size()];
        accountNumbers = new String[beneficiaries.size()];
        ifscCodes = new String[beneficiaries.size()];
        referenceIds = new String[beneficiaries.size()];
        mobileNumbers = new String[beneficiaries.size()];
        for (int i = 0; i < beneficiaries.size(); i++) {
            KycFormData kycFormData = beneficiaries.get(i);
            names[i] = kycFormData.beneficiaryName;
            accountNumbers[i] = kycFormData.accountNumber;
            ifscCodes[i] = kycFormData.ifscCode;
            referenceIds[i] = kycFormData.referenceId;
            mobileNumbers[i] = kycFormData.mobileNumber;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.benificiary_list_single_item, null);
        return new BeneficiaryViewHolder(view, context, beneficiaries);
    }

    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ShimmerTextView nameText;
        public TextView accountText, ifscText;
        public Button sendButton;
        public ImageView deleteImage;
        public Shimmer nameShimmer;
        public List<KycFormData> beneficiaries;

        public BeneficiaryViewHolder(View itemView, Context context, List<KycFormData> beneficiaries) {
            super(itemView);
            this.beneficiaries = beneficiaries;
            itemLayout = (LinearLayout) itemView.findViewById(R.id.lay_benificiary_list);
            nameText = (ShimmerTextView) itemView.findViewById(R.id.txt_benificiary_name);
            sendButton = (Button) itemView.findViewById(R.id.btn_send_money);
            accountText = (TextView) itemView.findViewById(R.id.txt_bank_account_number);
            ifscText = (TextView) itemView.findViewById(R.id.txt_ifsc_code);
            deleteImage = (ImageView) itemView.findViewById(R.id.img_delete_dmt);
            nameShimmer = new Shimmer();
            nameShimmer.start(nameText);
            dialogBuilder = new AlertDialog.Builder(context);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean isOnline = AepsHelper.isNetworkAvailable(activity);
                    if (isOnline) {

                        int position = getAdapterPosition();
                        String name = names[position];
                        selectedName = name;
                        String account = accountNumbers[position];
                        selectedAccount = account;
                        String ifsc = ifscCodes[position];
                        selectedIfsc = ifsc;
                        selectedMobile = mobileNumbers[position];
                        View transferView = LayoutInflater.from(MoneyTransferBeneficiaryAdapter.this.context).inflate(R.layout.money_transfer_dialog_layout, null);
                        dialogNameText = (ShimmerTextView) transferView.findViewById(R.id.txt_benificiary_name_dialog);
                        dialogIfscText = (TextView) transferView.findViewById(R.id.txt_ifsc_code_dialog);
                        dialogAccountText = (TextView) transferView.findViewById(R.id.txt_bank_account_number);
                        amountLayout = (TextInputLayout) transferView.findViewById(R.id.til_amount);
                        amountInput = (TextInputEditText) transferView.findViewById(R.id.edt_amount);
                        cancelButton = (Button) transferView.findViewById(R.id.btn_cancel);
                        transferButton = (Button) transferView.findViewById(R.id.btn_transfer);
                        if (!(name.equalsIgnoreCase(""))) {
                            dialogNameText.setText(name);
                            MoneyTransferBeneficiaryAdapter.this.nameShimmer = new Shimmer();
                            MoneyTransferBeneficiaryAdapter.this.nameShimmer.start(dialogNameText);
                        }
                        if (!(account.equalsIgnoreCase(""))) {
                            StringBuilder accountNumber = new StringBuilder();
                            accountNumber.append("Account Number : ").append(account);
                            dialogAccountText.setText(accountNumber);

                        }
                        if (!(ifsc.equalsIgnoreCase(""))) {
                            StringBuilder ifscCode = new StringBuilder();
                            ifscCode.append("IFSC Code : ").append(ifsc);
                            dialogIfscText.setText(ifscCode);

                        }


                        transferDialog = new AlertDialog.Builder(MoneyTransferBeneficiaryAdapter.this.context).setView(transferView).setCancelable(false).create();
                        transferDialog.show();
                        transferButton.setOnClickListener(new OtpRequestClickListener(MoneyTransferBeneficiaryAdapter.this, name, ifsc, account));
                        cancelButton.setOnClickListener(new CancelTransferClickListener(MoneyTransferBeneficiaryAdapter.this));
                    } else {
                        Toast.makeText(context,context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            deleteImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    final boolean isOnline = AepsHelper.isNetworkAvailable(activity);
                    if (isOnline) {

                        final int position = getAdapterPosition();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("Do you want to delete this Banificiary.");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                String referenceId = referenceIds[position];
                                ProgressDialog progressDialog = ProgressDialog.show(MoneyTransferBeneficiaryAdapter.this.context, null, null, true);
                                progressDialog.setContentView(R.layout.custom_loader);
                                ImageView mOuterRing = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                                ImageView mInnerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                                // Arm the loader so it rotates in the desired direction.
                                Animation mOuterRingAnimation = AnimationUtils.loadAnimation(MoneyTransferBeneficiaryAdapter.this.context, R.anim.rotate_clockwise);
                                mOuterRing.startAnimation(mOuterRingAnimation);
                                Animation mInnerRingAnimation = AnimationUtils.loadAnimation(MoneyTransferBeneficiaryAdapter.this.context, R.anim.rotate_anticlockwise);
                                mInnerRing.startAnimation(mInnerRingAnimation);
                                Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                StringBuilder deleteURL = new StringBuilder();
                                deleteURL.append(ApiConfig.baseUrl).append("deletemoneybeni.aspx?").append("Member_Id=");
                                deleteURL.append(AepsHelper.memberId);
                                deleteURL.append("&Mobile_Number=").append(AepsHelper.phone);
                                deleteURL.append("&Refrence_Id=").append(referenceId);

                                Request deleteRequest = new StringRequest(Request.Method.GET, deleteURL.toString(),new DeleteSuccessListener(MoneyTransferBeneficiaryAdapter.this, progressDialog), new DialogDismissListener(MoneyTransferBeneficiaryAdapter.this, progressDialog));
                                RequestQueue deleteQueue = VolleySingleton.getRequestQueue(MoneyTransferBeneficiaryAdapter.this.context);
                                deleteRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                deleteQueue.add(deleteRequest);

                            }


                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();


                    } else {


                        Toast.makeText(context, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }

    public void showOtpDialog(String name, String amount, String ifsc, String account, AlertDialog dialog) {


        View otpView = LayoutInflater.from(context).inflate(R.layout.dialog_otp_dmt_layout, null);
        otpLayout = (TextInputLayout) otpView.findViewById(R.id.til_otp_dmt);
        otpInput = (TextInputEditText) otpView.findViewById(R.id.edt_otp_dmt);
        cancelOtpButton = (Button) otpView.findViewById(R.id.btn_cancel_otp_dmt);
        verifyOtpButton = (Button) otpView.findViewById(R.id.btn_verify_otp_dmt);

        dialog.dismiss();
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                otpLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        otpDialog = new AlertDialog.Builder(activity).setView(otpView).setCancelable(false).create();
        otpDialog.show();
        cancelOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });
        verifyOtpButton.setOnClickListener(new OtpVerifyListener(dialog, name, amount, ifsc, account));
    }

    class OtpVerifyListener implements View.OnClickListener {
        private final AlertDialog dialog;
        private final String beneficiaryName;
        private final String amount;
        private final String ifscCode;
        private final String accountNumber;

        OtpVerifyListener(AlertDialog dialog, String beneficiaryName, String amount, String ifscCode, String accountNumber) {
            this.dialog = dialog;
            this.beneficiaryName = beneficiaryName;
            this.amount = amount;
            this.ifscCode = ifscCode;
            this.accountNumber = accountNumber;
        }

        @Override
        public void onClick(View v) {
            otp = otpInput.getText().toString();
            if (otp.equalsIgnoreCase("")) {
                otpLayout.setError("Please Enter OTP");
                otpInput.requestFocus();

            } else {
                otpLayout.setErrorEnabled(false);

                final boolean isOnline = AepsHelper.isNetworkAvailable(activity);
                if (isOnline) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Are you sure, You want to make this transaction");
                    alertDialogBuilder.setPositiveButton("Yes", new TransferConfirmListener());
                    alertDialogBuilder.setNegativeButton("No", new TransferCancelListener());
                    confirmDialog = alertDialogBuilder.create();
                    confirmDialog.show();


                } else {
                    Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                }

            }
        }

        class TransferCancelListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();

            }
        }

        class TransferConfirmListener implements DialogInterface.OnClickListener {

            public void onClick(DialogInterface dialog, int which) {
                OtpVerifyListener.this.dialog.dismiss();
                Intent intent = new Intent(activity, cam_service.class);
                activity.startService(intent);

                View timerView = LayoutInflater.from(context).inflate(R.layout.timer_money_dialog_layout, null);
                WaveView mWaveview = (WaveView) timerView.findViewById(R.id.progressBar_wave);
                dialogBuilder.setView(timerView);
                dialogBuilder.setCancelable(false);
                timerDialog = dialogBuilder.create();
                timerDialog.show();

                String benificiaryName = beneficiaryName.replaceAll(" ", "%20");
                String customerName = AepsHelper.customerName.replaceAll(" ", "%20");
                StringBuilder transferURL = new StringBuilder();
                transferURL.append(ApiConfig.baseUrl).append("amounttransfer.aspx?").append("memberid=");
                transferURL.append(AepsHelper.memberId);
                transferURL.append("&tpass=").append(AepsHelper.tpassword);
                transferURL.append("&IFSC_Code=").append(ifscCode);
                transferURL.append("&Account_No=").append(accountNumber);
                transferURL.append("&Mobile_no=").append(selectedMobile);
                transferURL.append("&Amount=").append(amount);
                transferURL.append("&Customer_name=").append(customerName);
                transferURL.append("&Beneficiary_name=").append(benificiaryName);
                transferURL.append("&OTP=").append(otp);
                transferURL.append("&referral_code=").append(AepsHelper.referralCode);

                Request transferRequest = new StringRequest(Request.Method.GET, transferURL.toString(),new TransferSuccessListener(MoneyTransferBeneficiaryAdapter.this),new TransferErrorListener(MoneyTransferBeneficiaryAdapter.this));
                RequestQueue transferQueue = VolleySingleton.getRequestQueue(context);
                transferRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                transferQueue.add(transferRequest);

                confirmDialog.dismiss();


            }
        }


    }
}
