package app.bills;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MainActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.activity.RazorPayOrderErrorListener;
import app.activity.RazorPayOrderListener;
import app.config.ApiConfig;
import app.util.AepsHelper;
import app.util.NoOpErrorHandler;
import app.util.StatusCheckResponseListener;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class AddMoneyFragment extends Fragment implements View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public LinearLayout payRazorpayLayout,upiLayout;
    public SearchableSpinner paymentModeSpinner;
    public TextInputLayout amountLayout,upiAmountLayout;
    public TextInputEditText amountEdit,upiAmountEdit;
    public Button add50Button,add100Button,add200Button,addMoneyButton,submitUpiButton;

    /**
     * Serves as both the spinner's adapter data and the lookup table for the selected position.
     * Its only entry is "UPI", so every selection takes the UPI branch.
     */
    public String[] paymentModes={"UPI"};

    /**
     * True while the amount field holds at least one character. The text watcher keeps it current.
     */
    public boolean hasAmount;

    /**
     * Running total from the quick-add buttons, always an integer string, because only addAmount
     * and the text watcher write it. Typed digits never change it, so pressing +50 after typing 75
     * sets the field to "50", not "125".
     */
    public String amountText="0";
    /**
     * Raw text of the amount field, captured when Add Money is clicked.
     */
    public String enteredAmount="";

    public String selectedMode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_add_money, container, false);

        payRazorpayLayout=view.findViewById(R.id.lay_add_money_rozrpay);
        upiLayout=view.findViewById(R.id.lay_upi);

        paymentModeSpinner=view.findViewById(R.id.sp_payment_mode_add_money);

        amountLayout=view.findViewById(R.id.til_amount);
        amountEdit=view.findViewById(R.id.edt_amount);
        add50Button=view.findViewById(R.id.btn_add_50);
        add100Button=view.findViewById(R.id.btn_add_100);
        add200Button=view.findViewById(R.id.btn_add_200);
        addMoneyButton=view.findViewById(R.id.btn_add_money);

        // The adapter uses the same array that onItemSelected indexes, so a spinner position
        // always maps to the shown label.
        ArrayAdapter<String> paymentModeAdapter=new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, paymentModes);
        paymentModeSpinner.setAdapter(paymentModeAdapter);
        paymentModeSpinner.setTitle("Select Payment Mode");
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // With the single-entry array, position is always 0, giving "UPI".
                selectedMode = paymentModes[position];
                if (selectedMode.equalsIgnoreCase("Select Payment Mode")) {
                    payRazorpayLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.GONE);

                } else if (selectedMode.equalsIgnoreCase("Payment Gateway")) {
                    payRazorpayLayout.setVisibility(View.VISIBLE);
                    upiLayout.setVisibility(View.GONE);

                }else if (selectedMode.equalsIgnoreCase("UPI")) {
                    payRazorpayLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.VISIBLE);


                    // Asked for on every UPI selection, because the UPI submit step refuses to pay
                    // while upiId or upiPayeeName is empty.
                    checkAdminUpi();

                } else {
                    payRazorpayLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        add50Button.setOnClickListener(this);
        add100Button.setOnClickListener(this);
        add200Button.setOnClickListener(this);
        addMoneyButton.setOnClickListener(this);

        if (AepsHelper.isNetworkAvailable(getActivity())) {

            // Method 0 is a Volley GET. The reply goes to StatusCheckResponseListener, and the
            // fragment reads nothing from it here.
            Request req = new JsonArrayRequest(0, ApiConfig.BASE_URL + "rozerapi.aspx?", null, new StatusCheckResponseListener(), new NoOpErrorHandler());
            RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
            // Volley retry policy: 60-second timeout, one retry, and a backoff multiplier of 1.0,
            // so the retry also waits 60 seconds.
            req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            queue.add(req);

        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                hasAmount = charSequence.length() > 0;
                // Any edit clears an earlier "valid amount" error.
                amountLayout.setErrorEnabled(false);

                // Clearing the field resets the quick-add total, so the next button press starts
                // again from zero.
                if (!hasAmount){
                    amountText="0";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        upiAmountLayout=view.findViewById(R.id.til_amount_upi_add_money);
        upiAmountEdit=view.findViewById(R.id.edt_amountupi_add_money);
        submitUpiButton=view.findViewById(R.id.btn_submit_upi_add_money);
        // The Add Money and UPI submit buttons share the onClick handler, which dispatches on view
        // id.
        submitUpiButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btn_add_50: {
                addAmount(50);
                // setText in addAmount puts the cursor at the start, so it is moved to the end of
                // the new total.
                amountEdit.setSelection(amountEdit.getText().length());
            }
            break;

            case R.id.btn_add_100: {
                addAmount(100);
                amountEdit.setSelection(amountEdit.getText().length());
            }
            break;

            case R.id.btn_add_200: {
                addAmount(200);
                amountEdit.setSelection(amountEdit.getText().length());

            }
            break;

            case R.id.btn_add_money: {

                enteredAmount = amountEdit.getText().toString();
                // The pattern accepts "12", "12.", "12.5" and ".5". It rejects an empty string,
                // "-5", "1,000" and letters, so parseDouble runs only on text that parses. The
                // zero test then rejects "0" and "0.00".
                if (!enteredAmount.matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(enteredAmount) == 0) {
                    amountLayout.setError("Please Enter Valid Amount.");
                    amountEdit.requestFocus();
                } else {
                    amountLayout.setErrorEnabled(false);
                    double amount = Double.parseDouble(enteredAmount);
                    // Example: "12.5" becomes 1250.0, and String.valueOf below gives "1250.0",
                    // decimal part included.
                    amount = amount * 100;

                    if (AepsHelper.isNetworkAvailable(getActivity())) {

                        // The host is MainActivity (retailer) or MainDistributerActivity; only
                        // MainActivity keeps the Razorpay amount and purpose.
                        Activity activity = getActivity();
                        String orderAmount = String.valueOf(amount);
                        if (AepsHelper.isNetworkAvailable(activity)) {
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).razorPayAmount = orderAmount;
                                ((MainActivity) activity).razorPayPurpose = "Wallet";
                            }
                            // Indeterminate loader that nothing in this method dismisses. It goes
                            // to both the success and the error listener with the activity.
                            ProgressDialog dialog = ProgressDialog.show(activity, null, null, true);
                            dialog.setContentView(R.layout.custom_loader);
                            ImageView innerRing = (ImageView) dialog.findViewById(R.id.innerRingAntiClockImageView);
                            ((ImageView) dialog.findViewById(R.id.outerRingClockImageView))
                                    .startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise));
                            innerRing.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_anticlockwise));
                            Window window = dialog.getWindow();
                            // Throws NullPointerException if the dialog has no window, before any
                            // request is queued.
                            Objects.requireNonNull(window);
                            // A ColorDrawable of 0 is fully transparent, so only the rotating
                            // rings of custom_loader show.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            // Sends a GET with the scaled amount, for example "1250.0", appended
                            // to the query. The same string goes to RazorPayOrderListener.
                            Request orderRequest = new JsonObjectRequest(0, ApiConfig.baseUrl + "PayService/RazorPayOrder?amount=" + orderAmount, null,
                                    new RazorPayOrderListener(activity, dialog, orderAmount), new RazorPayOrderErrorListener(activity, dialog));
                            RequestQueue queue = VolleySingleton.getRequestQueue(activity);
                            orderRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                            queue.add(orderRequest);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(),"No Internet Connection Available.",Toast.LENGTH_SHORT).show();
                    }


                }
            }

              break;



            case R.id.btn_submit_upi_add_money:{


                // The amount is checked only for emptiness; its digits are passed to the UPI app
                // as typed.
                upiAmount=upiAmountEdit.getText().toString();
                transactionNote="Amount added by UPI";
                // Stored in the field so that handlePaymentResult can send the same note with the
                // payment record.
                transactionNote=transactionNote.replaceAll(" ","%20");

                // The checks run in order (amount, then UPI id, then payee name), and only the
                // first missing value is reported.
                if (upiAmount.equalsIgnoreCase("")) {
                    upiAmountLayout.setError("Please Enter Amount");
                    upiAmountEdit.requestFocus();
                }else if(upiId.equalsIgnoreCase("")){
                    AepsHelper.showErrorMessage(getActivity(),"UPI ID not Found");
                }else if(upiPayeeName.equalsIgnoreCase("")){
                    AepsHelper.showErrorMessage(getActivity(),"Name not Found");
                }else {

                    upiAmountLayout.setErrorEnabled(false);

                    if (AepsHelper.isNetworkAvailable(getActivity())) {

                        payUsingUpi(upiAmount, upiId, upiPayeeName, transactionNote);



                    } else {
                        Toast.makeText(getContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }

                }

            }
            break;

        }

    }



    /**
     * Adds a quick-add value to the running total and writes it into the field. Example: +50 then
     * +200 gives "50", then "250". parseInt cannot fail here, because amountText only ever holds
     * "0" or a sum built here.
     */
    public void addAmount(int newAmount){

        int oldAmount=Integer.parseInt(amountText);
        int sumAmount=oldAmount+newAmount;


        amountText=""+sumAmount;
        amountEdit.setText(amountText);

    }

    //................................................................upi payment.........................


    /* for add money via UPI*/
    public String upiAmount="",upiId="",upiPayeeName="",transactionNote="",transactionRef="";

    /** Asks for the admin UPI id and payee name; UpiResponseListener sets them. */
    void checkAdminUpi() {
        StringRequest req = new StringRequest(0, ApiConfig.BASE_URL + "checkadminupi.aspx?", new UpiResponseListener(AddMoneyFragment.this), new NoOpErrorHandler());
        RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        queue.add(req);
    }

    void payUsingUpi(String amount, String upiId, String name, String note) {

        // new random reference for this transaction
        transactionRef = String.format(String.valueOf(new Random().nextInt(90000) + 0));

        // The standard UPI deep-link keys are used: payee address, payee name, note, transaction
        // reference, amount and currency.
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("tr", transactionRef)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();


        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        // will always show a dialog to user to choose an app
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay With");

        // check if intent resolves
        if(null != chooser.resolveActivity(getActivity().getPackageManager())) {
            startActivityForResult(chooser, 0, null);
        } else {
            Toast.makeText(getContext(),"No UPI app found, please install one to continue",Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 0) {

            // Result code 11 is handled the same as RESULT_OK. Every other code counts as a return
            // without payment.
            if ((Activity.RESULT_OK == resultCode) || (resultCode == 11)) {

                if (data != null) {
                    // The UPI app's reply is read from the "response" extra. A null value becomes
                    // "discard" in handlePaymentResult and counts as a cancellation.
                    String trxt = data.getStringExtra("response");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(trxt);
                    handlePaymentResult(dataList);
                }

                else {
                    ArrayList<String> dataList = new ArrayList<>();
                    // "nothing" has no '=', so the parser marks the payment as cancelled by the
                    // user.
                    dataList.add("nothing");

                    handlePaymentResult(dataList);
                }
            }

            else {
                //when user simply back without payment
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add("nothing");
                handlePaymentResult(dataList);
            }
        }

    }

    /**
     * Only the first list element is read. Every caller passes a one-element list.
     */
    public final void handlePaymentResult(ArrayList<String> data) {

        // When offline, the reply is dropped: no parsing, no submission and no reset.
        if (!AepsHelper.isNetworkAvailable(getActivity())) {
            Toast.makeText(getContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }
        else {

            String status="";
            String approvalRefNo = "";
            String response = data.get(0);
            String payStatus="";
            if(response==null) response ="discard";

            // Splits the reply on '&' and then on '='; keys match case-insensitively. Example:
            // "Status=SUCCESS&ApprovalRefNo=987&txnRef=4521" gives status "success", approvalRefNo
            // "987" and transactionRef "4521".
            String[] res = response.split("&");
            for (int i = 0; i < res.length; i++) {
                String[] equalStr = res[i].split("=");
                // A part without '=', or with an empty value (split drops "Status=" down to one
                // element), marks the payment as cancelled.
                if(equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    }
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                    else if(equalStr[0].toLowerCase().equals("txnRef".toLowerCase())){
                        transactionRef=equalStr[1];
                    }
                }
                else {
                    payStatus="Paymnet cancelled by user.";
                }
            }

            // Success is checked first, so a "success" status wins even if another part marked a
            // cancellation.
            if (status.equals("success")) {
                Toast.makeText(getContext(), "Transcation successful", Toast.LENGTH_SHORT).show();

                // The approval reference is preferred as the submitted id. Without one, the
                // transaction reference fills both id slots.
                if (!approvalRefNo.equalsIgnoreCase("")) {
                    AepsHelper.submitCardDetails(getActivity(),approvalRefNo,upiAmount,transactionNote,"",transactionRef);
                }
                else {
                    AepsHelper.submitCardDetails(getActivity(),transactionRef,upiAmount,transactionNote,"",transactionRef);
                }

                // Clearing upiId and upiPayeeName blocks a new UPI submit until checkAdminUpi
                // refills them.
                upiAmount="";
                upiId="";
                upiPayeeName="";
                transactionNote="";
                // The spinner stays on UPI and fires no new selection: the admin UPI is asked for again here.
                checkAdminUpi();

                upiAmountEdit.setText("");

            }
            else if("Paymnet cancelled by user.".equals(payStatus)) {
                Toast.makeText(getContext(), "Paymnet cancelled by user.", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(getContext(), "Transcation failed.Please try again", Toast.LENGTH_SHORT).show();
            }
        }

    }


    //................................................................end upi payment.........................




}
