/*
 * Collects a mobile number, account number and amount for a cash deposit, then drives three server
 * requests sent as Volley GET calls. onClick validates the form, requires network access and an
 * enabled GPS provider, reads a location, and sends the first request with a merchant transaction
 * id generated once in onCreateView. showOtpDialog lets the user send an OTP check request and,
 * separately, a transaction request; both are keyed by merchantTrnId, and the last also carries
 * cdPkId. showReceiptDialog only displays stored fields. Within this class merchantTrnId, cdPkId
 * and the receipt fields are only initialised to empty strings, so they must be set before those
 * two methods are called.
 */
package app.bills;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import java.util.Objects;
import java.util.Random;

import network.VolleySingleton;
import common.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import app.location.LocationHelper;
import app.config.ApiConfig;
import app.util.AepsHelper;

/**
 * Acts as its own click listener; only the process button is wired to it, from onCreateView.
 */
public class IciciCashDepositFragment extends Fragment implements View.OnClickListener {

    /**
     * Form views bound in onCreateView; they are null until the view exists, so onClick can only
     * work after that.
     */
    public TextInputLayout mobileNumberLayout, accountNumberLayout, amountLayout;
    public TextInputEditText mobileNumberEdit, accountNumberEdit, amountEdit;
    public Button processButton;

    /**
     * Request state shared across the three requests. mobileNumber, accountNumber and amount are
     * overwritten on every process tap, merchantTxnId is set once per view creation, and otp is
     * set by the verify button.
     */
    public String mobileNumber = "", accountNumber = "", amount = "", merchantTxnId = "", merchantTrnId = "", otp = "", cdPkId = "";
    public LocationManager locationManager;
    /**
     * When no location fix is available these keep their previous values, so a first request
     * without a fix sends 0.0 for both, the default for a double field.
     */
    public double latitude, longitude;
    /**
     * Host context stored in onAttach. It is cast to Activity for every network check, so a host
     * that is not an Activity would throw ClassCastException.
     */
    public Context context;

    /**
     * Dialog and view fields of the OTP dialog, replaced with fresh instances each time
     * showOtpDialog inflates its layout.
     */
    public Dialog otpDialog, receiptDialog;
    public LinearLayout otpVerifyLayout, payOtpVerifyLayout;
    public TextInputLayout otpLayout;
    public TextInputEditText otpEdit;
    public Button cancelOtpButton, verifyOtpButton, cancelPayOtpButton, payOtpButton;
    public TextView accountHolderNameView;
    /**
     * Values shown by showReceiptDialog. The receipt shows accountNumber2 rather than the entered
     * accountNumber.
     */
    public String customerMobile = "", dateAndTime = "", accountNumber2 = "", rrnNumber = "", beneficiaryName = "";

    public IciciCashDepositFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that click handlers, which receive no context argument, can create dialogs,
        // toasts and the request queue.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_icici_cash_deposit, container, false);


        mobileNumberLayout = (TextInputLayout) view.findViewById(R.id.til_mobile_number);
        accountNumberLayout = (TextInputLayout) view.findViewById(R.id.til_account_number);
        amountLayout = (TextInputLayout) view.findViewById(R.id.til_amount);
        mobileNumberEdit = (TextInputEditText) view.findViewById(R.id.edt_mobile_number);
        accountNumberEdit = (TextInputEditText) view.findViewById(R.id.edt_account_number);
        amountEdit = (TextInputEditText) view.findViewById(R.id.edt_amount);
        processButton = (Button) view.findViewById(R.id.btn_process);

        // Any text starting with 0 is wiped in full, not just the leading digit: typing 0 first
        // leaves an empty field, and pasting 0500 clears all four characters. clear() changes the
        // text again, which calls this watcher once more on an empty string, where startsWith
        // returns false.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().startsWith("0")) {
                    editable.clear();
                }
            }
        });

        // Same rule for the mobile number, so an entered number can never begin with 0.
        mobileNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().startsWith("0")) {
                    editable.clear();
                }
            }
        });

        // 9 random digits used as the merchant transaction id
        char[] chars = "1234567890".toCharArray();
        // Each of the nine positions draws uniformly from the ten digit characters, so the id may
        // begin with 0 and has 10^9 possible values. Because the seed is the current time, two
        // fragments created in the same millisecond get the same id.
        StringBuilder sb = new StringBuilder();
        Random random = new Random(System.currentTimeMillis());
        for (int i = 0; i < 9; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }

        // Generated once per view creation, so repeated process taps in the same view all send the
        // same merchantTransactionId.
        merchantTxnId = sb.toString();

        processButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_process:

                // Fields are refreshed from the views on every tap, before any check, so the
                // receipt later shows the amount as it was last entered.
                mobileNumber = AppUtils.textOf(mobileNumberEdit);
                accountNumber = AppUtils.textOf(accountNumberEdit);
                amount = AppUtils.textOf(amountEdit);

                // Checks run in order and stop at the first failure. Only the failing layout gets
                // an error and the other two have theirs turned off, so at most one error shows.
                // Example: an empty mobile number and an empty amount together report only the
                // mobile error.
                if (mobileNumber.equalsIgnoreCase("")) {
                    mobileNumberLayout.setError("Please Enter Mobile Number");
                    accountNumberLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    mobileNumberEdit.requestFocus();
                } else if (mobileNumber.length() < 10) {
                    mobileNumberLayout.setError("Please Enter 10-Digit Mobile Number");
                    accountNumberLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    mobileNumberEdit.requestFocus();
                } else if (accountNumber.equalsIgnoreCase("")) {
                    accountNumberLayout.setError("Please Enter Account Number");
                    mobileNumberLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    accountNumberEdit.requestFocus();
                } else if (amount.equalsIgnoreCase("")) {
                    amountLayout.setError("Please Enter Amount");
                    mobileNumberLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    amountEdit.requestFocus();
                } else {
                    mobileNumberLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);

                    if (AepsHelper.isNetworkAvailable((Activity) context)) {

                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                        // With GPS off, the settings screen is opened and no request is sent; the
                        // user has to come back and tap again.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        } else {
                            LocationHelper location = new LocationHelper(context);
                            // Without a fix, the coordinates from an earlier tap, or 0.0, are sent
                            // unchanged.
                            if (location.hasLocation) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }

                            if (AepsHelper.isNetworkAvailable((Activity) context)) {
                                // The loader is built the same way for all three requests: a
                                // blocking progress dialog whose content is replaced by a custom
                                // layout with two rings spinning in opposite directions.
                                // requireNonNull throws if the dialog has no window.
                                final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                                progressDialog.setContentView(R.layout.custom_loader);
                                ImageView imgvAntiClock = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                                ImageView imgvClock = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                                imgvClock.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                                imgvAntiClock.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
                                AppUtils.setBackgroundColor(0, Objects.requireNonNull(progressDialog.getWindow()));

                                // User entries go through Uri.encode, so characters such as & or
                                // spaces cannot break the query. The coordinates are doubles
                                // appended as they are, for example 0.0.
                                StringBuilder url = new StringBuilder();
                                AppUtils.appendAll(url, ApiConfig.baseUrl, "AEPSCashDepositWithOTP.aspx?", "merchantUserName=");
                                url.append(Uri.encode(AepsHelper.memberId));
                                url.append("&merchantPin=").append("1234");
                                url.append("&mobileNumber=").append(Uri.encode(mobileNumber));
                                url.append("&iin=").append("508534");
                                url.append("&latitude=").append(latitude);
                                url.append("&longitude=").append(longitude);
                                url.append("&accountNumber=").append(Uri.encode(accountNumber));
                                url.append("&amount=").append(Uri.encode(amount));
                                url.append("&merchantTransactionId=").append(Uri.encode(merchantTxnId));

                                // The loader is handed to both listeners along with the fragment,
                                // since this method keeps no reference to it after returning.
                                IciciDepositSuccessListener successListener = new IciciDepositSuccessListener(this, progressDialog);
                                IciciDepositErrorListener errorListener = new IciciDepositErrorListener(this, progressDialog);
                                Request<String> request = new StringRequest(Request.Method.GET, url.toString(), successListener, errorListener);
                                RequestQueue requestQueue = VolleySingleton.getInstance(context);
                                // Timeout of 60 seconds with one retry. With a backoff multiplier
                                // of 1.0, Volley adds the current timeout to itself for the retry:
                                // 60 s, then 120 s. A silent server can therefore hold the loader
                                // for about three minutes.
                                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                                requestQueue.add(request);

                            } else {
                                Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }

                break;
        }

    }

    /**
     * Builds and shows the OTP dialog. Each call inflates a new layout and replaces the dialog and
     * view fields, so the handlers below act on the latest dialog.
     */
    public void showOtpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_otp_verify_icici_cash_deposit, null);

        // Both panels are kept in fields rather than locals so their visibility can be changed
        // after this method returns; this method does not toggle them.
        otpVerifyLayout = (LinearLayout) view.findViewById(R.id.lay_otp_verify_icici_cd);
        payOtpVerifyLayout = (LinearLayout) view.findViewById(R.id.lay_pay_otp_verify_icici_cd);
        otpLayout = (TextInputLayout) view.findViewById(R.id.til_otp_icici_cash_deposit);
        otpEdit = (TextInputEditText) view.findViewById(R.id.edt_otp_icici_cash_deposit);
        cancelOtpButton = (Button) view.findViewById(R.id.btn_cancel_otp_verify_icici_cd);
        verifyOtpButton = (Button) view.findViewById(R.id.btn_otp_verify_icici_cd);
        cancelPayOtpButton = (Button) view.findViewById(R.id.btn_cancel_pay_otp_verify_icici_cd);
        payOtpButton = (Button) view.findViewById(R.id.btn_pay_otp_verify_icici_cd);
        accountHolderNameView = (TextView) view.findViewById(R.id.txt_account_holder_name_otp_verify_icici_cd);

        otpDialog = AppUtils.createDialog(builder, view, false);
        otpDialog.show();

        cancelOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });

        verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The OTP is read as typed, without trimming, so a lone space passes the empty
                // check below.
                otp = otpEdit.getText().toString();

                if (otp.equalsIgnoreCase("")) {
                    otpLayout.setError("Please Enter OTP");
                    otpEdit.requestFocus();
                } else {
                    otpLayout.setErrorEnabled(false);
                    if (AepsHelper.isNetworkAvailable((Activity) context)) {
                        if (AepsHelper.isNetworkAvailable((Activity) context)) {
                            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            ImageView imgvAntiClock = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                            ImageView imgvClock = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                            imgvClock.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                            imgvAntiClock.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
                            AppUtils.setBackgroundColor(0, Objects.requireNonNull(progressDialog.getWindow()));

                            StringBuilder url = new StringBuilder();
                            // The check request carries only merchantTrnId and the typed OTP, so
                            // merchantTrnId must already hold the server's id for this deposit.
                            AppUtils.appendAll(url, ApiConfig.baseUrl, "AEPSCashDepositOTPValidate.aspx?", "merchantTrnId=");
                            url.append(Uri.encode(merchantTrnId));
                            url.append("&OTP=").append(Uri.encode(otp));

                            OtpValidateSuccessListener successListener = new OtpValidateSuccessListener(IciciCashDepositFragment.this, progressDialog);
                            OtpValidateErrorListener errorListener = new OtpValidateErrorListener(IciciCashDepositFragment.this, progressDialog);
                            Request<String> request = new StringRequest(Request.Method.GET, url.toString(), successListener, errorListener);
                            RequestQueue requestQueue = VolleySingleton.getInstance(context);
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                            requestQueue.add(request);


                        } else {
                            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Both cancel buttons only dismiss the dialog; nothing is sent and the stored ids stay as
        // they are.
        cancelPayOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });

        // Sends the final transaction using merchantTrnId and cdPkId alone; the typed OTP is not
        // read here.
        payOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AepsHelper.isNetworkAvailable((Activity) context)) {
                    final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView imgvAntiClock = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView imgvClock = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                    imgvClock.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                    imgvAntiClock.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
                    AppUtils.setBackgroundColor(0, Objects.requireNonNull(progressDialog.getWindow()));

                    StringBuilder url = new StringBuilder();
                    AppUtils.appendAll(url, ApiConfig.baseUrl, "AEPSCashDepositDoTransaction.aspx?", "&merchantTrnId=");
                    url.append(Uri.encode(merchantTrnId));
                    url.append("&cdPkId=").append(Uri.encode(cdPkId));

                    TransactionSuccessListener successListener = new TransactionSuccessListener(IciciCashDepositFragment.this, progressDialog);
                    IciciTransactionErrorListener errorListener = new IciciTransactionErrorListener(IciciCashDepositFragment.this, progressDialog);
                    Request<String> request = new StringRequest(Request.Method.GET, url.toString(), successListener, errorListener);
                    RequestQueue requestQueue = VolleySingleton.getInstance(context);
                    // Zero retries: Volley sends the transaction request at most once, and a
                    // timeout after 60 seconds goes to the error listener instead of being resent.
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
                    requestQueue.add(request);

                } else {
                    Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens a full-screen, cancelable sheet anchored at the bottom. Its views are looked up after
     * setContentView and filled after show, from the fields as they stand at call time.
     */
    public void showReceiptDialog() {

        receiptDialog = new Dialog(context, R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.receipit_icici_cash_deposit_transcation);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();

        TextView transactionAmountView = (TextView) receiptDialog.findViewById(R.id.txt_transcation_amount_icici_cd);
        TextView agentIdView = (TextView) receiptDialog.findViewById(R.id.txt_agent_id_icici_cd);
        TextView agentNameView = (TextView) receiptDialog.findViewById(R.id.txt_agent_name_icici_cd);
        TextView beneficiaryNameView = (TextView) receiptDialog.findViewById(R.id.txt_beneficiary_name_icici_cd);
        TextView accountNumberView = (TextView) receiptDialog.findViewById(R.id.txt_account_number_icici_cd);
        TextView customerMobileView = (TextView) receiptDialog.findViewById(R.id.txt_customer_mobile_number_icici_cd);
        TextView rrnNumberView = (TextView) receiptDialog.findViewById(R.id.txt_rrn_number_icici_cd);
        TextView merchantTxnIdView = (TextView) receiptDialog.findViewById(R.id.txt_merchantTxnId_icici_cd);
        TextView dateAndTimeView = (TextView) receiptDialog.findViewById(R.id.txt_date_and_time_icici_cd);

        // Shows the last entered amount with a currency prefix; for example, 500 becomes the
        // symbol, a space, then 500.
        AppUtils.appendAndSetText(AppUtils.newBuilder("\u20B9 "), amount, transactionAmountView);
        // Agent id and name come from AepsHelper static fields, not from any response.
        agentIdView.setText(AepsHelper.memberId);
        agentNameView.setText(AepsHelper.userName);
        beneficiaryNameView.setText(beneficiaryName);
        accountNumberView.setText(accountNumber2);
        customerMobileView.setText(customerMobile);
        rrnNumberView.setText(rrnNumber);
        // This view shows merchantTrnId, not the locally generated merchantTxnId.
        merchantTxnIdView.setText(merchantTrnId);
        dateAndTimeView.setText(dateAndTime);

    }

}
