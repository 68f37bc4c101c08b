/*
 * Runs micro ATM transactions (cash withdrawal, balance enquiry and mini statement) by handing
 * customer details to the MicroAtmLoginScreen SDK activity and recording what it returns.
 * onCreateView binds three input forms and shows the one picked in the radio group; onClick
 * validates that form, checks network and GPS, calls fetchLocation and then launchMicroAtm.
 * launchMicroAtm starts the SDK for a result, and onActivityResult shows a receipt dialog, sends
 * the outcome to the server as a Volley GET and clears the forms. mobileNumber, amount and remark
 * are written by onClick and read later by launchMicroAtm and the receipt, so they hold the values
 * from the last Proceed tap.
 */
package app.bills;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.Random;

import app.config.ApiConfig;
import app.location.LocationHelper;
import app.util.AepsHelper;
import network.VolleySingleton;
import common.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Acts as the click listener for all three Proceed buttons; onClick tells them apart by view id.
 */
public class MicroAtmFragment extends Fragment implements View.OnClickListener {

    public LinearLayout cwLayout, beLayout, msLayout;
    public Context context;
    public RadioGroup serviceRadioGroup;
    public Button cwProceedButton, beProceedButton, msProceedButton;
    /**
     * Shared per-transaction state: onClick fills these from the active form, and launchMicroAtm
     * and the receipt read them; amount keeps its last cash-withdrawal value when another service
     * is chosen.
     */
    public String mobileNumber = "", amount = "", remark = "", rrn = "";
    public TextInputEditText cwMobileInput, cwAmountInput, cwRemarkInput, beMobileInput, beRemarkInput
            , msMobileInput, msRemarkInput;
    public TextInputLayout cwMobileLayout, cwAmountLayout, cwRemarkLayout, beMobileLayout, beRemarkLayout
            , msMobileLayout, msRemarkLayout;
    /**
     * Declared for a receipt image but never assigned in this class.
     */
    public Bitmap receiptBitmap;

    /**
     * merchantId is copied from AepsHelper.memberId when the fragment is constructed, so a later
     * change to memberId does not reach this field; launchMicroAtm refuses to start if either
     * value is blank.
     */
    public String merchantId = AepsHelper.memberId, merchantPassword = "YOUR_MERCHANT_PASSWORD";
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so the two must stay
     * equal for results to be handled.
     */
    private static final int MICRO_ATM_REQUEST_CODE = 1;
    /**
     * Kept as fields so the receipt dialog built in onActivityResult stays reachable from the
     * fragment after that method returns.
     */
    public Dialog cwReceiptDialog, beReceiptDialog;
    //Location
    public LocationManager locationManager;
    /**
     * Start at 0.0 and change only when fetchLocation finds a fix, so the SDK may get zeros or the
     * coordinates of an earlier transaction.
     */
    public double latitude, longitude;

    public MicroAtmFragment() {
        // Required empty public constructor
    }

    /**
     * Trims before measuring, so null, "" and "   " all give false while " a " gives true.
     */
    public static boolean isNotBlank(final String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * URL-encodes one query value as UTF-8, which Java always supports, so the checked exception
     * is rethrown unchecked instead of being declared; for example "a b&c" becomes "a+b%26c".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this fragment's request code goes on to receipt and
        // recording; a cancel is reported whatever the request code.
        if (resultCode == Activity.RESULT_OK && requestCode == MICRO_ATM_REQUEST_CODE) {
            // Missing extras fall back to defaults: status false, amounts 0.0 and TYPE 2, while
            // missing string extras come back null.
            boolean tranStatus = data.getBooleanExtra("TRANS_STATUS",false);
            String message = data.getStringExtra("MESSAGE");
            double tranAmount = data.getDoubleExtra("TRANS_AMOUNT", 0.0);
            double balanceAmount = data.getDoubleExtra("BALANCE_AMOUNT", 0.0);
            String rrn = data.getStringExtra("RRN");
            String tranType = data.getStringExtra("TRANS_TYPE");
            int type = data.getIntExtra("TYPE", 2);
            String bankName = data.getStringExtra("BANK_NAME");
            String cardType = data.getStringExtra("CARD_TYPE");
            String cardNum = data.getStringExtra("CARD_NAME");
            String fpTxnId = data.getStringExtra("FP_TRANS_ID");
            String tid = data.getStringExtra("TERMINAL_ID");
            String txnId = data.getStringExtra("TXN_ID");

            // A blank message ends handling silently, even when the status is true, so no receipt,
            // server record or form reset happens.
            if (isNotBlank(message)) {
                if (tranStatus) {
                    // Balance enquiry receipt
                    if (tranType.equalsIgnoreCase("BAL")) {
                        // The type is matched ignoring case, so "bal" and "BAL" both open the
                        // balance receipt; the balance is shown through String.valueOf, so 1500.5
                        // shows as "1500.5".
                        String strBalAmt = String.valueOf(balanceAmount);
                        String mobileNo = mobileNumber;
                        Context context =getContext();
                        // Uses getContext() instead of the context field; both refer to the
                        // attached host while the fragment is attached.
                        beReceiptDialog = new Dialog(context,R.style.MaterialDialogSheet);
                        beReceiptDialog.setContentView(R.layout.micro_atm_be_receipt_layout);
                        beReceiptDialog.setCancelable(true);
                        // The sheet-styled dialog fills the window and sits at the bottom; it
                        // stays cancelable, so the user can close it without saving or sharing.
                        beReceiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        beReceiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        beReceiptDialog.show();
                        LinearLayout receiptLayout;
                        TextView accountBalance,agentId,agentName,CustomerMobileNumber,bankName1,
                                cardType1,cardNumber,rrnNumber,transactionId;
                        Button save,share;

                        receiptLayout = beReceiptDialog.findViewById(R.id.lay_receipt_aeps_be_micro_atm);
                        accountBalance = beReceiptDialog.findViewById(R.id.txt_account_balance_be_micro_atm);
                        agentId = beReceiptDialog.findViewById(R.id.txt_agent_id_be_micro_atm);
                        agentName = beReceiptDialog.findViewById(R.id.txt_agent_name_be_micro_atm);
                        CustomerMobileNumber = beReceiptDialog.findViewById(R.id.txt_customer_mobile_number_be_micro_atm);
                        bankName1 = beReceiptDialog.findViewById(R.id.txt_bank_name_be_micro_atm);
                        cardType1 = beReceiptDialog.findViewById(R.id.txt_card_type_be_micro_atm);
                        cardNumber = beReceiptDialog.findViewById(R.id.txt_card_number_be_micro_atm);
                        rrnNumber = beReceiptDialog.findViewById(R.id.txt_rrn_number_be_micro_atm);
                        transactionId = beReceiptDialog.findViewById(R.id.txt_transection_id_be_micro_atm);
                        save = beReceiptDialog.findViewById(R.id.btn_save_be_micro_atm);
                        share = beReceiptDialog.findViewById(R.id.btn_share_be_micro_atm);

                        //entering values

                        accountBalance.setText(strBalAmt);
                        // Agent details come from AepsHelper's static fields, not from the SDK
                        // result.
                        agentId.setText(AepsHelper.memberId);
                        agentName.setText(AepsHelper.userName);
                        // The customer number is the one typed before launch, held in the
                        // mobileNumber field, because the SDK result used here carries no mobile
                        // number.
                        CustomerMobileNumber.setText(mobileNo);
                        bankName1.setText(bankName);
                        // Fills the card number view from the CARD_NAME extra.
                        cardNumber.setText(cardNum);
                        cardType1.setText(cardType);
                        rrnNumber.setText(rrn);
                        transactionId.setText(txnId);
                        // Copies the RRN shown on the receipt into the field; the local variable
                        // rrn hides that field, so this. is needed, and the fragment is passed to
                        // both listeners below.
                        this.rrn = rrnNumber.getText().toString();

                        //touchListeners

                        save.setOnClickListener(new BeReceiptSaveListener(this,receiptLayout));
                        // Both listeners get the receipt's root layout, the view that holds every
                        // receipt field.
                        share.setOnClickListener(new ReceiptShareClickListener(this,receiptLayout));
                    }

                    // Cash withdrawal receipt
                    else if (tranType.equalsIgnoreCase("WDLS")) {
                        // Cash-withdrawal receipts show both the withdrawn amount and the balance
                        // that remains, each through String.valueOf, so 500.0 shows as "500.0".
                        String strTranAmount = String.valueOf(tranAmount);
                        String strBalAmt = String.valueOf(balanceAmount);
                        String mobileNo = mobileNumber;
                        Context context =getContext();
                        // Built like the balance dialog but with the withdrawal layout and its own
                        // field, so either dialog can be reached after its branch ends.
                        cwReceiptDialog = new Dialog(context, R.style.MaterialDialogSheet);
                        cwReceiptDialog.setContentView(R.layout.micro_atm_cw_receipt_layout);
                        cwReceiptDialog.setCancelable(true);
                        cwReceiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        cwReceiptDialog.getWindow().setGravity(Gravity.BOTTOM);
                        cwReceiptDialog.show();
                         LinearLayout receiptLayout;
                        TextView txtAmount,accountBalance,agentId,agentName,CustomerMobileNumber,bankName1,
                                cardType1,cardNumber,rrnNumber,transactionId;
                        Button save,share;

                        receiptLayout = cwReceiptDialog.findViewById(R.id.lay_receipt_aeps_cw_micro_atm);
                        txtAmount = cwReceiptDialog.findViewById(R.id.txt_transcation_amount_cw_micro_atm);
                        accountBalance = cwReceiptDialog.findViewById(R.id.txt_account_balance_cw_micro_atm);
                        agentId = cwReceiptDialog.findViewById(R.id.txt_agent_id_cw_micro_atm);
                        agentName = cwReceiptDialog.findViewById(R.id.txt_agent_name_cw_micro_atm);
                        CustomerMobileNumber = cwReceiptDialog.findViewById(R.id.txt_customer_mobile_number_cw_micro_atm);
                        bankName1 = cwReceiptDialog.findViewById(R.id.txt_bank_name_cw_micro_atm);
                        cardType1 = cwReceiptDialog.findViewById(R.id.txt_card_type_cw_micro_atm);
                        cardNumber = cwReceiptDialog.findViewById(R.id.txt_card_number_cw_micro_atm);
                        rrnNumber = cwReceiptDialog.findViewById(R.id.txt_rrn_number_cw_micro_atm);
                        transactionId = cwReceiptDialog.findViewById(R.id.txt_transection_id_cw_micro_atm);
                        save = cwReceiptDialog.findViewById(R.id.btn_save_cw_micro_atm);
                        share = cwReceiptDialog.findViewById(R.id.btn_share_cw_micro_atm);

                        //entering values

                        txtAmount.setText(strTranAmount);
                        accountBalance.setText(strBalAmt);
                        agentId.setText(AepsHelper.memberId);
                        agentName.setText(AepsHelper.userName);
                        CustomerMobileNumber.setText(mobileNo);
                        bankName1.setText(bankName);
                        cardNumber.setText(cardNum);
                        cardType1.setText(cardType);
                        // Shows the RRN extra, or empty text when it was absent.
                        rrnNumber.setText(rrn);
                        transactionId.setText(txnId);
                        this.rrn = rrnNumber.getText().toString();

                        //touchListeners

                        save.setOnClickListener(new BeReceiptSaveListener(this,receiptLayout));
                        share.setOnClickListener(new ReceiptShareClickListener(this,receiptLayout));

                     } else if (tranType.equalsIgnoreCase("MINI")) {
                        // no receipt for mini statements
                    }

                    // This recording step runs for every successful transaction, mini statements
                    // included, even though only BAL and WDLS get a receipt.
                    String strTranStatus = String.valueOf(tranStatus);
                    String strTranAmount = String.valueOf(tranAmount);
                    String strBalAmount = String.valueOf(balanceAmount);
                    String strType = String.valueOf(type);
                    // An indeterminate, non-cancelable loader whose default content is replaced by
                    // the custom layout with two rings turning in opposite directions; it is
                    // handed to both Volley listeners below.
                    ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView OuterRingClock = progressDialog.findViewById(R.id.outerRingClockImageView);
                    ImageView InnerRingAntiClock = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    // load the animation
                    Animation animationClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                    // start the animation
                    OuterRingClock.startAnimation(animationClock);

                    // load the animation
                    Animation animationAntiClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);

                    // start the animation
                    InnerRingAntiClock.startAnimation(animationAntiClock);
                    // A transparent window background leaves only the custom loader layout
                    // visible.
                    Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Every value is URL-encoded before going into the query string, so spaces
                    // become + and characters such as & or = cannot split a parameter; "Txn
                    // Success" is sent as "Txn+Success".
                    strTranStatus = encodeParam(strTranStatus);
                    message = encodeParam(message);
                    strTranAmount = encodeParam(strTranAmount);
                    strBalAmount = encodeParam(strBalAmount);
                    rrn = encodeParam(rrn);
                    tranType = encodeParam(tranType);
                    strType = encodeParam(strType);
                    txnId = encodeParam(txnId);
                    bankName = encodeParam(bankName);
                    cardType = encodeParam(cardType);
                    cardNum = encodeParam(cardNum);
                    fpTxnId = encodeParam(fpTxnId);
                    tid = encodeParam(tid);

                    StringBuilder sb = new StringBuilder();
                    // Parameter names here are the ones the record endpoint reads, so renaming one
                    // changes the request; memberid and tpass come from AepsHelper and are encoded
                    // here, not in the block above.
                    sb.append(ApiConfig.baseUrl + "microatmrecordapi.aspx?");
                    sb.append("memberid=");
                    sb.append(encodeParam(String.valueOf(AepsHelper.memberId)));
                    sb.append("&tpass=");
                    sb.append(encodeParam(String.valueOf(AepsHelper.tpassword)));

                    sb.append("&TRANS_STATUS=");
                    sb.append(strTranStatus);
                    sb.append("&MESSAGE=");
                    sb.append(message);
                    sb.append("&TRANS_AMOUNT=");
                    sb.append(strTranAmount);
                    sb.append("&BALANCE_AMOUNT=");
                    sb.append(strBalAmount);
                    sb.append("&RRN=");
                    sb.append(rrn);
                    sb.append("&TRANS_TYPE=");
                    sb.append(tranType);
                    sb.append("&TYPE=");
                    sb.append(strType);
                    sb.append("&txnid=");
                    sb.append(txnId);
                    sb.append("&BANK_NAME=");
                    sb.append(bankName);
                    sb.append("&CARD_TYPE=");
                    sb.append(cardType);
                    // The card number goes to the server as CARD_NUM, although it was read from
                    // the CARD_NAME extra.
                    sb.append("&CARD_NUM=");
                    sb.append(cardNum);
                    sb.append("&FP_TRANS_ID=");
                    sb.append(fpTxnId);
                    sb.append("&TERMINAL_ID=");
                    sb.append(tid);

                    String url2 = sb.toString();

                    // The loader is shared by both listeners, the one for a parsed JSON array
                    // response and the one for an error.
                    RecordResponseListener responseListener = new RecordResponseListener(this, progressDialog);
                    RecordErrorListener errorListener = new RecordErrorListener(this, progressDialog);
                    // method 0 is GET
                    Request request = new JsonArrayRequest(0, url2, null, responseListener, errorListener);

                    // Uses the app-wide request queue from VolleySingleton instead of creating one
                    // per transaction.
                    RequestQueue rq = VolleySingleton.getRequestQueue(getContext());

                    // Allows a 60000 ms timeout and one retry; with backoff 1.0 the retry waits up
                    // to 60000 + 60000 × 1.0 = 120000 ms, so the request ends after at most two
                    // attempts.
                    request.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            1,
                            1.0F));

                    // Queuing returns at once; the reset below runs before any server reply, so
                    // the forms are cleared whether or not recording works.
                    rq.add(request);

                    //reset all the inputs here

                    cwLayout.setVisibility(View.GONE);

                    beLayout.setVisibility(View.GONE);

                    msLayout.setVisibility(View.GONE);

                    cwMobileInput.setText("");
                    cwAmountInput.setText("");
                    cwRemarkInput.setText("");

                    beMobileInput.setText("");
                    beRemarkInput.setText("");

                    msMobileInput.setText("");
                    msRemarkInput.setText("");

                } else {
                    // Failed transactions show the SDK's message only; nothing is recorded on the
                    // server and the forms keep their input.
                    AepsHelper.showErrorMessage(getActivity(), message);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Uses the context saved in onAttach.
            Toast.makeText(context, "cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for toasts, animations and system services; onClick casts it to
        // Activity for the network check, so the host must be an Activity.
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_micro_atm, container, false);

        // Every view used later is looked up here, so onClick and onActivityResult rely on this
        // having run first.
        serviceRadioGroup = view.findViewById(R.id.radioGroup_micro_atm);

        cwLayout = view.findViewById(R.id.lay_cw);
        beLayout = view.findViewById(R.id.lay_be);
        msLayout = view.findViewById(R.id.lay_ms);

        cwMobileLayout = view.findViewById(R.id.til_mobile_number_cw_micro_atm);
        cwAmountLayout = view.findViewById(R.id.til_amount_cw_micro_atm);
        cwRemarkLayout = view.findViewById(R.id.til_remark_cw_micro_atm);

        beMobileLayout = view.findViewById(R.id.til_mobile_number_be_micro_atm);
        beRemarkLayout = view.findViewById(R.id.til_remark_be_micro_atm);

        msMobileLayout = view.findViewById(R.id.til_mobile_number_ms_micro_atm);
        msRemarkLayout = view.findViewById(R.id.til_remark_ms_micro_atm);

        cwMobileInput = view.findViewById(R.id.edt_mobile_number_cw_micro_atm);
        cwAmountInput = view.findViewById(R.id.edt_amount_cw_micro_atm);
        cwRemarkInput = view.findViewById(R.id.edt_remark_cw_micro_atm);

        beMobileInput = view.findViewById(R.id.edt_mobile_number_be_micro_atm);
        beRemarkInput = view.findViewById(R.id.edt_remark_be_micro_atm);

        msMobileInput = view.findViewById(R.id.edt_mobile_number_ms_micro_atm);
        msRemarkInput = view.findViewById(R.id.edt_remark_ms_micro_atm);

        cwProceedButton = view.findViewById(R.id.btn_proceed_cw_micro_atm);
        beProceedButton = view.findViewById(R.id.btn_proceed_be_micro_atm);
        msProceedButton = view.findViewById(R.id.btn_proceed_ms_micro_atm);

        // Showing one form always hides the other two, so at most one is visible, and the visible
        // form plays a slide-down animation when it appears.
        serviceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i) {
                    case R.id.rb_cw:

                        cwLayout.setVisibility(View.VISIBLE);
                        beLayout.setVisibility(View.GONE);
                        msLayout.setVisibility(View.GONE);

                        // Loads the animation with the context saved in onAttach.
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        cwLayout.startAnimation(animation);

                        break;

                    case R.id.rb_be:

                        cwLayout.setVisibility(View.GONE);
                        beLayout.setVisibility(View.VISIBLE);
                        msLayout.setVisibility(View.GONE);

                        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        beLayout.startAnimation(animation2);

                        break;

                    case R.id.rb_ms:

                        cwLayout.setVisibility(View.GONE);
                        beLayout.setVisibility(View.GONE);
                        msLayout.setVisibility(View.VISIBLE);

                        Animation animation3 = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        msLayout.startAnimation(animation3);

                        break;
                }
            }
        });

        // All three buttons share this fragment's onClick.
        cwProceedButton.setOnClickListener(this);
        beProceedButton.setOnClickListener(this);
        msProceedButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_proceed_cw_micro_atm:

                // Cash withdrawal checks fields in a fixed order (mobile, length, amount, zero,
                // remark) and stops at the first failure, marking that field, clearing errors on
                // the other two and moving focus to it.
                mobileNumber = AppUtils.textOf(cwMobileInput);
                amount = AppUtils.textOf(cwAmountInput);
                remark = AppUtils.textOf(cwRemarkInput);

                if (mobileNumber.equalsIgnoreCase("")) {

                    cwMobileLayout.setError("Enter Mobile Number");

                    cwAmountLayout.setErrorEnabled(false);
                    cwRemarkLayout.setErrorEnabled(false);

                    cwMobileInput.requestFocus();

                }

                else if (mobileNumber.length() < 10) {

                    cwMobileLayout.setError("Enter 10-Digit Mobile Number");

                    cwAmountLayout.setErrorEnabled(false);
                    cwRemarkLayout.setErrorEnabled(false);

                    cwMobileInput.requestFocus();
                }

                else if (amount.equalsIgnoreCase("")) {

                    cwAmountLayout.setError("Enter Amount");

                    cwMobileLayout.setErrorEnabled(false);
                    cwRemarkLayout.setErrorEnabled(false);

                    cwAmountInput.requestFocus();
                }

                else if (amount.equalsIgnoreCase("0")) {

                    cwAmountLayout.setError("Enter Amount");

                    cwMobileLayout.setErrorEnabled(false);
                    cwRemarkLayout.setErrorEnabled(false);

                    cwAmountInput.requestFocus();
                }

                else if (remark.equalsIgnoreCase("")) {

                    cwRemarkLayout.setError("Enter Remark");

                    cwMobileLayout.setErrorEnabled(false);
                    cwAmountLayout.setErrorEnabled(false);

                    cwRemarkInput.requestFocus();
                }

                else {

                    // Clears any error left on the form from an earlier attempt before going
                    // ahead.
                    cwMobileLayout.setErrorEnabled(false);
                    cwAmountLayout.setErrorEnabled(false);
                    cwRemarkLayout.setErrorEnabled(false);

                    // With no network, a toast is shown and nothing else happens.
                    if (AepsHelper.isNetworkAvailable((Activity) context)) {

                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        //checking whether GPS enable or not
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // With GPS off, only the system location settings screen opens; the
                            // SDK is not launched, so the user must tap Proceed again after
                            // turning GPS on.
                            openLocationSettings();
                        }
                        else {
                            // Location is read before launch so launchMicroAtm can put the current
                            // coordinates into the intent.
                            fetchLocation();
                            launchMicroAtm();
                        }
                    }
                    else {
                        Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            // Balance enquiry has no amount field, so the amount field keeps its last withdrawal
            // value and is still sent as AMOUNT.
            case R.id.btn_proceed_be_micro_atm:

                // Same validation order as cash withdrawal without the amount checks: mobile,
                // length, then remark.
                mobileNumber = AppUtils.textOf(beMobileInput);
                remark = AppUtils.textOf(beRemarkInput);

                if (mobileNumber.equalsIgnoreCase("")) {

                    beMobileLayout.setError("Enter Mobile Number");

                    beRemarkLayout.setErrorEnabled(false);

                    beMobileInput.requestFocus();

                }

                else if (mobileNumber.length() < 10) {

                    beMobileLayout.setError("Enter 10-Digit Mobile Number");

                    beRemarkLayout.setErrorEnabled(false);

                    beMobileInput.requestFocus();
                }


                else if (remark.equalsIgnoreCase("")) {

                    beRemarkLayout.setError("Enter Remark");

                    beMobileLayout.setErrorEnabled(false);

                    beRemarkInput.requestFocus();
                }

                else {

                    beMobileLayout.setErrorEnabled(false);
                    beRemarkLayout.setErrorEnabled(false);

                    if (AepsHelper.isNetworkAvailable((Activity) context)) {

                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        //checking whether GPS enable or not
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            openLocationSettings();
                        }
                        else {
                            fetchLocation();
                            launchMicroAtm();
                        }
                    }
                    else {
                        Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            // Mini statement follows the same validation and launch path as balance enquiry with
            // its own fields.
            case R.id.btn_proceed_ms_micro_atm:

                mobileNumber = AppUtils.textOf(msMobileInput);
                remark = AppUtils.textOf(msRemarkInput);

                if (mobileNumber.equalsIgnoreCase("")) {

                    msMobileLayout.setError("Enter Mobile Number");

                    msRemarkLayout.setErrorEnabled(false);

                    msMobileInput.requestFocus();

                }

                else if (mobileNumber.length() < 10) {

                    // As in the other forms, this rejects only inputs shorter than 10 characters.
                    msMobileLayout.setError("Enter 10-Digit Mobile Number");

                    msRemarkLayout.setErrorEnabled(false);

                    msMobileInput.requestFocus();
                }


                else if (remark.equalsIgnoreCase("")) {

                    msRemarkLayout.setError("Enter Remark");

                    msMobileLayout.setErrorEnabled(false);
                    msRemarkInput.requestFocus();
                }

                else {

                    msMobileLayout.setErrorEnabled(false);
                    msRemarkLayout.setErrorEnabled(false);

                    if (AepsHelper.isNetworkAvailable((Activity) context)) {

                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        //checking whether GPS enable or not
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            openLocationSettings();
                        }
                        else {
                            fetchLocation();
                            launchMicroAtm();
                        }
                    }
                    else {
                        Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }

    }

    /**
     * Refuses to start the SDK when the merchant id or password is blank; otherwise it adds
     * credentials, the form values, a generated transaction id, a device id, the coordinates and
     * the service type to the intent, and starts it for a result that comes back in
     * onActivityResult.
     */
    public void launchMicroAtm() {

        if (isNotBlank(merchantId)) {

            if (isNotBlank(merchantPassword)) {

                // Sending details to Micro Atm SDK

                Intent microAtmSdkIntent = new Intent(context, MicroAtmLoginScreen.class);
                microAtmSdkIntent.putExtra("MERCHANT_USERID", merchantId);
                microAtmSdkIntent.putExtra("MERCHANT_PASSWORD", merchantPassword);
                microAtmSdkIntent.putExtra("AMOUNT", amount); //Transaction Amount (StringType)
                microAtmSdkIntent.putExtra("REMARKS", remark); //Transaction Remark (StringType)
                microAtmSdkIntent.putExtra("MOBILE_NUMBER", mobileNumber); //Customer Mobile Number (StringType)
                microAtmSdkIntent.putExtra("AMOUNT_EDITABLE", false);

                // Builds a transaction id of "AHP" plus 12 random digits, 15 characters in all;
                // each digit is allowedDigits[nextInt(10)], so the digits come out in the range
                // 0–9.
                StringBuilder randomAlphaNumeric = new StringBuilder();
                String AllowedDigits = "1234567890";
                char[] allowedDigits = AllowedDigits.toCharArray();
                int digitsLength = allowedDigits.length;
                int KeyLength = 12;
                // The generator is seeded with the current time in milliseconds, so two launches
                // in the same millisecond give the same id.
                Random rand1 = new Random(System.currentTimeMillis());
                char[] rTxnId = new char[KeyLength];
                for (int i = 0; i < KeyLength; i++) {
                    rTxnId[i] = allowedDigits[rand1.nextInt(digitsLength)];
                }
                String alphaNumeric = String.valueOf(rTxnId);
                randomAlphaNumeric.append("AHP").append(alphaNumeric);

                microAtmSdkIntent.putExtra("TXN_ID", randomAlphaNumeric.toString());    //Merchant Unique ID (StringType)
                microAtmSdkIntent.putExtra("SUPER_MERCHANTID", "YOUR_SUPER_MERCHANT_ID");

                // The device identifier sent as "IMEI" depends on the API level, as the comments
                // on each branch note.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    microAtmSdkIntent.putExtra("IMEI", deviceId); //Android ID on Q and above
                } else {
                    TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    String deviceId = telephonyManager.getDeviceId();
                    // Whitespace is stripped from the telephony device id before it is sent.
                    microAtmSdkIntent.putExtra("IMEI", deviceId.replaceAll("\\s", ""));
                }

                // These are the values fetchLocation left in the fields, 0.0 if no fix has been
                // found yet.
                microAtmSdkIntent.putExtra("LATITUDE", latitude); //Latitude (Number type)
                microAtmSdkIntent.putExtra("LONGITUDE", longitude);  //Longitude (Number type)

                /**
                 * 2 - Cash Withdrawal Only.
                 * 4 - Balance Enquiry Only.
                 * 7 - Mini Statements Only.
                 **/

                switch (serviceRadioGroup.getCheckedRadioButtonId()) {
                    // The type code follows the radio button that is checked; if none matches, no
                    // TYPE extra is added and the SDK gets none.
                    case R.id.rb_cw:
                        microAtmSdkIntent.putExtra("TYPE", 2);
                        break;

                    case R.id.rb_be:
                        microAtmSdkIntent.putExtra("TYPE", 4);
                        break;

                    case R.id.rb_ms:
                        microAtmSdkIntent.putExtra("TYPE", 7);
                        break;
                }

                // The request code must match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(microAtmSdkIntent, MICRO_ATM_REQUEST_CODE, null);

            }

            else {
                // Shown when the merchant password is blank.
                Toast.makeText(context, "password wrong", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Shown when the merchant id is blank; the password is not checked in that case.
            Toast.makeText(context, "merchant id wrong", Toast.LENGTH_SHORT).show();
        }

    }

    //Opening location settings
    public void openLocationSettings(){
        // Opens the system location settings; control does not come back to launchMicroAtm from
        // here.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);

    }

    //Fetching location
    public void fetchLocation(){
        // A new LocationHelper is made on every call, and the coordinates change only when it
        // reports hasLocation.
        LocationHelper locationHelper = new LocationHelper(getContext());

        // Without a fix the coordinate fields keep their earlier values, 0.0 on first use.
        if (locationHelper.hasLocation) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
        }
    }
}
