/*
 * Gas bill screen that loads gas providers, shows up to three input fields for the chosen
 * provider, fetches a bill and then pays it. onCreateView applies optional theme settings from
 * AepsHelper, requests the provider list, and wires up the spinner, the shared text watcher and
 * the pay button. A button tap checks the visible fields, copies them into consumerNumber,
 * optionalValue1 and optionalValue2, and calls fetchBill. fetchBill either requests bill details
 * or sends the payment, depending on billState. The fragment passes itself to every request
 * listener it creates, and all of its state is held in public fields.
 */
package app.bills;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Also serves as payButton's click listener; onClick reacts only to R.id.button1.
 */
public class GasFragment extends Fragment implements View.OnClickListener {

    public TextView titleText;

    public SearchableSpinner providerSpinner;

    /**
     * billState picks fetchBill's branch: empty requests bill details, "Second_time" pays, and any
     * other value makes a tap do nothing. requestId is sent with the payment, and billAmount must
     * hold numeric text before the pay branch parses it.
     */
    public String consumerNumber = "", billState="", requestId="", billAmount="";
    /**
     * boardCode is taken from boardCodes at the selected position. optionalValue1 and
     * optionalValue2 hold the second and third field texts and are sent as Optional1 and
     * Optional2; they are empty when the provider has fewer fields.
     */
    public String boardCode = "", optionalValue1 = "", optionalValue2 = "";
    /**
     * providerType "1", "2" or "3" gives the number of visible fields. It starts empty, so a tap
     * before any provider is selected matches no branch in onClick.
     */
    public String field1Label = "", field2Label = "", field3Label = "", providerType = "";

    public TextInputLayout field1Layout, field2Layout, field3Layout;
    public TextInputEditText field1Input, field2Input, field3Input;
    public TextInputLayout amountLayout, customerNameLayout, dueDateLayout;
    public TextInputEditText amountInput, nameInput, dateInput;

    public LinearLayout layout1,layout2;
    public Button payButton;

    /**
     * Parallel arrays indexed by spinner position. Each providerFieldsJson entry is a JSON array
     * of objects carrying "field_name". The arrays must be at least as long as the spinner's item
     * list, or a selection throws an index error.
     */
    public String[] providerFieldsJson;
    public String[] providerTypes;
    public String[] boardCodes;
    public String[] providerNames;

    public GasFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gas, container, false);

        providerSpinner = view.findViewById(R.id.sp_select_provider);

        field1Layout = view.findViewById(R.id.til_field_1);
        field2Layout = view.findViewById(R.id.til_field_2);
        field3Layout = view.findViewById(R.id.til_field_3);

        field1Input = view.findViewById(R.id.edt_field_1);
        field2Input = view.findViewById(R.id.edt_field_2);
        field3Input = view.findViewById(R.id.edt_field_3);



        customerNameLayout = view.findViewById(R.id.customer_name_Layout);
        dueDateLayout = view.findViewById(R.id.due_date_Layout);
        amountLayout = view.findViewById(R.id.amountLayout);
        nameInput = view.findViewById(R.id.nameField);
        dateInput = view.findViewById(R.id.dateField);
        amountInput = view.findViewById(R.id.amountField);

        titleText = view.findViewById(R.id.txt_title);
        layout1 = view.findViewById(R.id.linear_layout_gas_1);
        layout2 = view.findViewById(R.id.linear_layout_gas_2);
        payButton = view.findViewById(R.id.button1);

        // Theming applies only when themeEnabled equals "True" in any letter case, and each
        // non-empty setting overrides one view. Colors go through Color.parseColor, so each must
        // be a string it accepts, such as "#FF0000", or it throws.
        if(!AepsHelper.themeEnabled.equalsIgnoreCase("")){
            if(AepsHelper.themeEnabled.equalsIgnoreCase("True")){
                if(!AepsHelper.headerColor.equalsIgnoreCase("")){
                    layout1.setBackgroundColor(Color.parseColor(AepsHelper.headerColor));
                }
                if(!AepsHelper.buttonColor.equalsIgnoreCase("")){
                    payButton.setBackgroundColor(Color.parseColor(AepsHelper.buttonColor));
                }
                if(!AepsHelper.titleColor.equalsIgnoreCase("")){
                    titleText.setTextColor(Color.parseColor(AepsHelper.titleColor));
                }
                if(!AepsHelper.buttonTextColor.equalsIgnoreCase("")){
                    payButton.setTextColor(Color.parseColor(AepsHelper.buttonTextColor));
                }
                if(!AepsHelper.cardColor.equalsIgnoreCase("")){
                    // The cast needs layout2's current background to be a GradientDrawable;
                    // setColor replaces its fill and keeps its shape.
                    GradientDrawable gradientDrawable = (GradientDrawable) layout2.getBackground().getCurrent();
                    gradientDrawable.setColor(Color.parseColor(AepsHelper.cardColor));
                }
                if(!AepsHelper.customTitle.equalsIgnoreCase("")){
                    titleText.setText(AepsHelper.customTitle);
                }
                if(!AepsHelper.customButtonText.equalsIgnoreCase("")){
                    payButton.setText(AepsHelper.customButtonText);
                }
            }
        }

        // A single watcher instance serves all three fields, so an edit in any of them clears
        // errors and hides the fetched bill views in the same way.
        TextWatcher fieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit to a field throws away the fetched bill and resets billState to
                // empty. This makes the next tap fetch a fresh bill for the new number instead of
                // paying the old one.
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                amountInput.setText("");
                nameInput.setText("");
                dateInput.setText("");
                payButton.setText("Get Bill");
                billState ="";

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // An edit to any field drops the fetched bill, so the next tap fetches the bill of the new details.
        field1Input.addTextChangedListener(fieldWatcher);
        field2Input.addTextChangedListener(fieldWatcher);
        field3Input.addTextChangedListener(fieldWatcher);

        // Taps on payButton are handled by this fragment's onClick.
        payButton.setOnClickListener(GasFragment.this);

        // Fetch the gas provider list
        if (AepsHelper.isNetworkAvailable(getActivity())) {

            String url = ApiConfig.baseUrl + "bbpsprovider.aspx?" + "MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword + "&Type=Gas";

            // method 0 = GET
            JsonObjectRequest stringRequest = new JsonObjectRequest(0, url, null,
                    new GasBillerListener(this), new SilentErrorListener(this));

            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            // 60000 ms timeout with one retry. Volley grows the timeout by itself times the
            // multiplier, so the retry waits 60000 + 60000 × 1.0 = 120000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(stringRequest);
        }
        else {
            // When offline at creation, the provider list is not requested again while this view
            // lives.
            Toast.makeText(getContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }

        // Choosing a provider wipes every input and the bill views, then rebuilds the field set
        // from that provider's type and field list.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                field1Input.setText("");
                field2Input.setText("");
                field3Input.setText("");
                amountInput.setText("");
                nameInput.setText("");
                dateInput.setText("");
                payButton.setText("Get Bill");
                boardCode = "";
                // This code is later sent as board_code when the bill is fetched.
                boardCode = boardCodes[position];
                // The new provider's optional fields start empty, not with the last provider's values.
                optionalValue1 = ""; optionalValue2 = "";

                try {
                    // providerType is set before parsing, so it changes even when the field JSON
                    // is malformed. A type other than "1", "2" or "3" leaves visibility and hints
                    // as they were.
                    providerType = providerTypes[position];
                    // Each loop takes "field_name" from the first one, two or three entries and
                    // uses it as the hint; extra entries are ignored. Example: type "2" with names
                    // A, B and C gives hints A and B and drops C.
                    JSONArray jsonArrayFields = new JSONArray(providerFieldsJson[position]);
                    if(providerType.equalsIgnoreCase("1")){
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);

                        // If the array is shorter than the type's field count, the unreached
                        // fields keep the previous provider's hints and labels, and those labels
                        // appear in the error messages.
                        for(int k = 0; k < jsonArrayFields.length(); k++){
                            JSONObject jsonObject = jsonArrayFields.getJSONObject(k);
                            if(k==0){
                                field1Label = jsonObject.getString("field_name");
                                field1Layout.setHint(field1Label);
                            }
                        }
                    }
                    else if(providerType.equalsIgnoreCase("2")){
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);

                        for(int k = 0; k < jsonArrayFields.length(); k++){
                            JSONObject jsonObject = jsonArrayFields.getJSONObject(k);
                            if(k==0){
                                field1Label = jsonObject.getString("field_name");
                                field1Layout.setHint(field1Label);
                            }
                            else if(k==1){
                                field2Label = jsonObject.getString("field_name");
                                field2Layout.setHint(field2Label);
                            }
                        }
                    }
                    else if(providerType.equalsIgnoreCase("3")){
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);

                        for(int k = 0; k < jsonArrayFields.length(); k++){
                            JSONObject jsonObject = jsonArrayFields.getJSONObject(k);
                            if(k==0){
                                field1Label = jsonObject.getString("field_name");
                                field1Layout.setHint(field1Label);
                            }
                            else if(k==1){
                                field2Label = jsonObject.getString("field_name");
                                field2Layout.setHint(field2Label);
                            }
                            else if(k==2){
                                field3Label = jsonObject.getString("field_name");
                                field3Layout.setHint(field3Label);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });




        // The wallet refresh runs once per view creation and is separate from the provider
        // request.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            AepsHelper.refreshRetailerWallet(getActivity());
        }
        else {
            Toast.makeText(getContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View v) {

        // Only payButton (R.id.button1) is handled; any other id falls to default.
        switch (v.getId()){

            case R.id.button1 :

                // Fields are checked in order and only the first empty one is reported, with
                // errors on the others cleared. fetchBill runs only when every visible field is
                // filled. Example: type "3" with field 2 empty shows field 2's error and clears
                // fields 1 and 3.
                if(providerType.equalsIgnoreCase("1")){
                    consumerNumber = field1Input.getText().toString();
                    amountInput.getText().toString();

                    if (consumerNumber.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid "+field1Label);
                        field1Layout.setFocusable(true);
                    } else {
                        field1Layout.setErrorEnabled(false);

                        fetchBill();
                    }
                }
                else if(providerType.equalsIgnoreCase("2")){
                    consumerNumber = field1Input.getText().toString();
                    amountInput.getText().toString();
                    // The second field's text is sent as Optional1 through optionalValue1.
                    optionalValue1 = field2Input.getText().toString();


                    if (consumerNumber.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid "+field1Label);

                        field2Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                    } else if(optionalValue1.equalsIgnoreCase("")){
                        field2Layout.setError("Please Enter Valid "+field2Label);

                        field1Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                    }  else {
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);

                        fetchBill();
                    }

                }
                else if(providerType.equalsIgnoreCase("3")){

                    consumerNumber = field1Input.getText().toString();
                    amountInput.getText().toString();
                    optionalValue1 = field2Input.getText().toString();
                    // The third field's text is sent as Optional2 through optionalValue2.
                    optionalValue2 = field3Input.getText().toString();

                    if (consumerNumber.equalsIgnoreCase("")) {
                        field1Layout.setError("Please Enter Valid "+field1Label);

                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field1Layout.setFocusable(true);
                    } else if(optionalValue1.equalsIgnoreCase("")){
                        field2Layout.setError("Please Enter Valid "+field2Label);

                        field1Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);
                        field2Layout.setFocusable(true);
                    } else if(optionalValue2.equalsIgnoreCase("")){
                        field3Layout.setError("Please Enter Valid "+field3Label);

                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setFocusable(true);
                    } else {
                        field1Layout.setErrorEnabled(false);
                        field2Layout.setErrorEnabled(false);
                        field3Layout.setErrorEnabled(false);

                        fetchBill();
                    }
                }

                break;
            default :
                break;
        }
    }



    /**
     * URL-encodes a query value as UTF-8 and turns null into an empty string. For example, "12
     * 34/5" becomes "12+34%2F5". Every Java platform must support UTF-8, so the catch branch is
     * not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A two-phase action driven by billState. While billState is empty, a call requests bill
     * details for the entered values. When billState is "Second_time", the same call checks
     * billAmount and sends the payment with requestId.
     */
    public void fetchBill(){

        // Unlike the pay branch, this branch has no network check; a failed request is reported to
        // RetryErrorListener.
        if(billState.equalsIgnoreCase("")) {

            //Showing Loading while fetching Bill data
            final ProgressDialog alertDialog = ProgressDialog.show(getContext(), null, null, true);
            // The default progress UI is replaced by a custom layout with two rings spun in
            // opposite directions. The transparent window background leaves only the rings
            // visible.
            alertDialog.setContentView(R.layout.custom_loader);
            ImageView ivInnerLoader = alertDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView ivOuterLoader = alertDialog.findViewById(R.id.outerRingClockImageView);

            ivOuterLoader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
            ivInnerLoader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Only the user-entered values and the board code are encoded. Empty optional values
            // are still sent, as "Optional1=&Optional2=".
            String url = ApiConfig.baseUrl + "bbpsrequest.aspx?" + "memberid=" + AepsHelper.memberId + "&tpass=" + AepsHelper.tpassword + "&kno=" + encodeParam(consumerNumber) + "&board_code=" + encodeParam(boardCode) + "&Optional1=" + encodeParam(optionalValue1) + "&Optional2=" + encodeParam(optionalValue2);

            // method 0 = GET
            JsonArrayRequest stringRequest = new JsonArrayRequest(0, url, null,
                    new BillDetailsSuccessListener(this, alertDialog), new RetryErrorListener(this, alertDialog));

            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(stringRequest);
        }
        else if(billState.equalsIgnoreCase("Second_time")){
            // billAmountPaise holds billAmount as parsed, with no unit conversion. Zero or
            // negative amounts show a banner and stop; positive amounts go on to pay. Example:
            // "0.00" gives 0 and the not-payable banner, "-120" gives the already-paid banner, and
            // "250.50" proceeds.
            double billAmountPaise = Double.parseDouble(billAmount);
            if(billAmountPaise == 0){
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is 0, this is not payable... \n\n आपकी बिल राशि 0 है, यह देय नहीं है ...");
            }
            else if(billAmountPaise < 0){
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is already Pay, this is not payable... \n\n आपकी बिल राशि पहले ही अदा है, यह देय नहीं है ...");
            }
            else {

                //Pay Bill API call
                if (AepsHelper.isNetworkAvailable(getActivity())) {

                    // Same loader setup as the fetch branch, shown for the length of the payment
                    // request.
                    final ProgressDialog alertDialog = ProgressDialog.show(getContext(), null, null, true);
                    alertDialog.setContentView(R.layout.custom_loader);
                    ImageView ivInnerLoader = alertDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView ivOuterLoader = alertDialog.findViewById(R.id.outerRingClockImageView);

                    ivOuterLoader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                    ivInnerLoader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
                    Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // The payment sends only the consumer number and the requestId kept from the
                    // fetch phase, not the amount.
                    String url = ApiConfig.baseUrl + "bbpsbillpay.aspx?" + "memberid=" + AepsHelper.memberId + "&tpass=" + AepsHelper.tpassword + "&kno=" + encodeParam(consumerNumber) + "&Request_id=" + encodeParam(requestId);

                    // method 0 = GET
                    JsonArrayRequest stringRequest = new JsonArrayRequest(0, url, null,
                            new PaymentSuccessListener(this, alertDialog), new RetryErrorListener(this, alertDialog));
                    RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                    // With zero retries, Volley never re-sends a payment request after a timeout;
                    // the single attempt waits up to 60000 ms.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
                    requestQueue.add(stringRequest);
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        }


    }
}
