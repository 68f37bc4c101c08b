/*
 * Runs the water bill screen in two steps that share this fragment's fields. onCreateView binds
 * the views, applies an optional theme from AepsHelper, requests the water provider list and wires
 * the provider spinner, whose selection takes the board code, the number of input fields and their
 * labels from parallel arrays at the chosen position. A tap on the button checks that each visible
 * field is filled, then requestBill either fetches the bill or, once billStage reads
 * "Second_time", pays it with the stored billAmount and requestId. Any edit to an input, and any
 * new provider choice, resets billStage to empty so the next tap fetches again.
 */
package app.bills;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import network.VolleySingleton;
import common.util.AppUtils;
import app.util.AepsHelper;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

public class WaterBillFragment extends Fragment implements View.OnClickListener {

    /**
     * The framework recreates fragments through a public no-argument constructor, for example
     * after a configuration change, so setup must stay out of it.
     */
    public WaterBillFragment() {
        // Required empty public constructor
    }

    public SearchableSpinner searchableSpinner;
    public TextInputLayout field1, field2, field3;
    public TextInputEditText fieldInput1, fieldInput2, fieldInput3;
    /**
     * Parallel arrays: one index describes one provider, and onItemSelected reads boardCodes,
     * providerFieldCounts and providerFieldJson at the selected spinner position. Each field-count
     * entry is matched against "1", "2" or "3", and each JSON entry is parsed as an array of
     * objects whose "field_name" becomes an input hint.
     */
    public String[] providerNames, boardCodes, providerFieldCounts, providerFieldJson;
    /**
     * State shared by the spinner, onClick and requestBill. billStage "" makes the next
     * requestBill fetch the bill and "Second_time" makes it pay; fieldMode holds the selected
     * provider's field count as text, and label1 to label3 its field names, used in error
     * messages.
     */
    public String consumerNumber = "", billStage = "", requestId = "", billAmount = "", board_code = "", optional1 = "", optional2 = "", label1 = "", label2 = "", label3 = "", fieldMode = "";
    public TextInputLayout amountLayout, customerNameLayout, dueDateLayout;
    public TextInputEditText amountEdt, customer_name, due_date;

    public Button getBillButton;
    public TextView title;
    public LinearLayout linearLayout1, linearLayout2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_water, container, false);

        searchableSpinner = view.findViewById(R.id.sp_select_provider);
        field1 = view.findViewById(R.id.til_field_1);
        field2 = view.findViewById(R.id.til_field_2);
        field3 = view.findViewById(R.id.til_field_3);
        fieldInput1 = view.findViewById(R.id.edt_field_1);
        fieldInput2 = view.findViewById(R.id.edt_field_2);
        fieldInput3 = view.findViewById(R.id.edt_field_3);
        customerNameLayout = view.findViewById(R.id.customer_name_Layout);
        dueDateLayout = view.findViewById(R.id.due_date_Layout);
        amountLayout = view.findViewById(R.id.amountLayout);
        customer_name = view.findViewById(R.id.nameField);
        due_date = view.findViewById(R.id.dateField);
        amountEdt = view.findViewById(R.id.amountField);
        title = view.findViewById(R.id.txt_title);

        linearLayout1 = view.findViewById(R.id.linear_layout_water_1);
        linearLayout2 = view.findViewById(R.id.linear_layout_water_2);
        getBillButton = view.findViewById(R.id.button1);

        // Only "True", in any letter case, turns the theme on, so an empty value needs no separate
        // test here; each non-empty color must be a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (AepsHelper.waterThemeEnabled.equalsIgnoreCase("True")) {
            if (!AepsHelper.layout1Color.equalsIgnoreCase("")) {
                linearLayout1.setBackgroundColor(Color.parseColor(AepsHelper.layout1Color));
            }
            if (!AepsHelper.buttonColor.equalsIgnoreCase("")) {
                getBillButton.setBackgroundColor(Color.parseColor(AepsHelper.buttonColor));
            }
            if (!AepsHelper.titleColor.equalsIgnoreCase("")) {
                title.setTextColor(Color.parseColor(AepsHelper.titleColor));
            }
            if (!AepsHelper.buttonTextColor.equalsIgnoreCase("")) {
                getBillButton.setTextColor(Color.parseColor(AepsHelper.buttonTextColor));
            }
            if (!AepsHelper.layout2Color.equalsIgnoreCase("")) {
                // The cast needs linearLayout2's current background drawable to be a
                // GradientDrawable; setColor then changes its fill and keeps its shape.
                GradientDrawable gradientDrawable = (GradientDrawable) linearLayout2.getBackground().getCurrent();
                gradientDrawable.setColor(Color.parseColor(AepsHelper.layout2Color));
            }
            if (!AepsHelper.titleText.equalsIgnoreCase("")) {
                title.setText(AepsHelper.titleText);
            }
            if (!AepsHelper.buttonText.equalsIgnoreCase("")) {
                getBillButton.setText(AepsHelper.buttonText);
            }
        }

        // Every field is watched (below). Any edit there hides and clears the fetched bill
        // details, so they never show values for a changed consumer number.
        TextWatcher fieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                field1.setErrorEnabled(false);
                field2.setErrorEnabled(false);
                field3.setErrorEnabled(false);
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                amountEdt.setText("");
                customer_name.setText("");
                due_date.setText("");
                getBillButton.setText("Get Bill");
                billStage = "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // An edit to any field drops the fetched bill, so the next tap fetches the bill of the new details.
        fieldInput1.addTextChangedListener(fieldWatcher);
        fieldInput2.addTextChangedListener(fieldWatcher);
        fieldInput3.addTextChangedListener(fieldWatcher);

        getBillButton.setOnClickListener(this);

        //Get Service Provider
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            StringBuilder builder = new StringBuilder();
            // The URL is ApiConfig.baseUrl followed by bbpsprovider.aspx, then MobileNo from
            // AepsHelper.phone, Tpass and a Type of Water.
            AppUtils.appendAll(builder, ApiConfig.baseUrl, "bbpsprovider.aspx?", "MobileNo=");
            String url = AppUtils.appendPairToString(builder.append(AepsHelper.phone).append("&Tpass="),
                    AepsHelper.tpassword, "&Type=Water");

            // JsonObjectRequest expects a single JSON object body; WaterFetchListener receives it
            // and ProviderErrorListener any Volley error, both built around this fragment.
            WaterFetchListener listener = new WaterFetchListener(this);
            ProviderErrorListener errorListener = new ProviderErrorListener(this);

            Request<?> request = new JsonObjectRequest(Request.Method.GET, url, null, listener,
                    errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());

            // Each attempt waits up to 60000 ms; with Volley's default of one retry and a backoff
            // multiplier of 1, the retry's timeout doubles to 120000 ms, so a slow server can hold
            // the request about three minutes before the error listener runs.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }


        searchableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {

                field1.setErrorEnabled(false);
                field2.setErrorEnabled(false);
                field3.setErrorEnabled(false);
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                // Setting the inputs from code also fires the field watcher, which clears
                // billStage, so after a provider change the next tap fetches a new bill instead of
                // paying the old one.
                fieldInput1.setText("");
                fieldInput2.setText("");
                fieldInput3.setText("");
                amountEdt.setText("");
                customer_name.setText("");
                due_date.setText("");
                getBillButton.setText("Get Bill");

                board_code = "";
                // board_code comes from the parallel array at the chosen position and is sent with
                // the bill fetch.
                board_code = boardCodes[position];
                // The new provider's optional fields start empty, not with the last provider's values.
                optional1 = ""; optional2 = "";
                try {
                    // If the JSON cannot be parsed, the catch logs the error and the field
                    // visibility and hints stay as they were.
                    fieldMode = providerFieldCounts[position];
                    JSONArray jsonArr = new JSONArray(providerFieldJson[position]);

                    // Each mode shows that many inputs, hides the rest and takes labels from the
                    // same number of leading JSON entries: in mode "2" with three descriptors,
                    // entries 0 and 1 name field1 and field2 and entry 2 is skipped. A value other
                    // than "1", "2" or "3" changes no field.
                    if (fieldMode.equalsIgnoreCase("1")) {
                        field1.setVisibility(View.VISIBLE);
                        field2.setVisibility(View.GONE);
                        field3.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObj = jsonArr.getJSONObject(i);

                            if (i == 0){
                                label1 = jsonObj.getString("field_name");
                                field1.setHint(label1);
                            }
                        }
                    } else if (fieldMode.equalsIgnoreCase("2")) {
                        field1.setVisibility(View.VISIBLE);
                        field2.setVisibility(View.VISIBLE);
                        field3.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObj = jsonArr.getJSONObject(i);

                            if (i == 0){
                                label1 = jsonObj.getString("field_name");
                                field1.setHint(label1);
                            } else if (i == 1){
                                label2 = jsonObj.getString("field_name");
                                field2.setHint(label2);
                            }
                        }

                    } else if (fieldMode.equalsIgnoreCase("3")) {
                        field1.setVisibility(View.VISIBLE);
                        field2.setVisibility(View.VISIBLE);
                        field3.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObj = jsonArr.getJSONObject(i);

                            if (i == 0){
                                label1 = jsonObj.getString("field_name");
                                field1.setHint(label1);
                            } else if (i == 1){
                                label2 = jsonObj.getString("field_name");
                                field2.setHint(label2);
                            } else if (i == 2){
                                label3 = jsonObj.getString("field_name");
                                field3.setHint(label3);
                            }
                        }
                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (!AepsHelper.isNetworkAvailable(getActivity())) {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        } else {
            // The retailer wallet refresh is started only when a network is available.
            AepsHelper.refreshRetailerWallet(getActivity());
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button1:
                // Validation follows fieldMode: the first empty visible field, in the order
                // field1, field2, field3, gets an error built from its label, the others lose
                // theirs, and requestBill runs only when all visible fields are filled. For
                // example, in mode "3" with field1 filled and field2 empty, field2 shows the error
                // for label2 and no request is sent. Only an exactly empty string fails, so spaces
                // pass. With no provider chosen, fieldMode is empty and the tap does nothing.
                if (fieldMode.equalsIgnoreCase("1")) {

                    // In mode "1" optional1 and optional2 are not read, so they keep the empty
                    // values set when the provider was chosen and go out empty.
                    consumerNumber = fieldInput1.getText().toString();
                    String amount = amountEdt.getText().toString();

                    if (consumerNumber.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), label1, field1);
                        field1.setFocusable(true);
                    } else {
                        field1.setErrorEnabled(false);
                        requestBill();
                    }
                } else if (fieldMode.equalsIgnoreCase("2")) {

                    consumerNumber = fieldInput1.getText().toString();
                    String amount = amountEdt.getText().toString();
                    optional1 = fieldInput2.getText().toString();

                    if (consumerNumber.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), label1, field1);
                        field2.setErrorEnabled(false);
                        field1.setFocusable(true);
                    } else if (optional1.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), label2, field2);
                        field1.setErrorEnabled(false);
                        field2.setFocusable(true);
                    } else {
                        field1.setErrorEnabled(false);
                        field2.setErrorEnabled(false);
                        requestBill();
                    }
                } else if (fieldMode.equalsIgnoreCase("3")) {

                    consumerNumber = fieldInput1.getText().toString();
                    String amount = amountEdt.getText().toString();
                    optional1 = fieldInput2.getText().toString();
                    optional2 = fieldInput3.getText().toString();

                    if (consumerNumber.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), label1, field1);
                        field2.setErrorEnabled(false);
                        field3.setErrorEnabled(false);
                        field1.setFocusable(true);
                    } else if (optional1.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), label2, field2);
                        field1.setErrorEnabled(false);
                        field3.setErrorEnabled(false);
                        field2.setFocusable(true);
                    } else if (optional2.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), label3, field3);
                        field1.setErrorEnabled(false);
                        field2.setErrorEnabled(false);
                        field3.setFocusable(true);
                    } else {
                        field1.setErrorEnabled(false);
                        field2.setErrorEnabled(false);
                        field3.setErrorEnabled(false);
                        requestBill();
                    }
                }
                break;
        }
    }

    /**
     * Acts by billStage: an empty stage fetches the bill for consumerNumber, board_code and the
     * optional fields; "Second_time" checks billAmount and then pays; any other value does
     * nothing. Each request shows a loader dialog that is handed, with this fragment, to the
     * listeners.
     */
    public void requestBill() {
        if (billStage.equalsIgnoreCase("")) {
            // ProgressDialog.show with four arguments makes the dialog non-cancelable, so the back
            // key does not close it; setContentView swaps in the custom loader, and the window
            // background turns transparent so only the rings show.
            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            // The local names are crossed with the view ids: outerRing holds the anti-clockwise
            // ring and gets the anti-clockwise animation, innerRing the clockwise one, so each
            // view spins the way its id says.
            ImageView outerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView innerRing = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation clockWiseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
            Animation antiClockWiseAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.rotate_anticlockwise);
            innerRing.startAnimation(clockWiseAnimation);
            outerRing.startAnimation(antiClockWiseAnimation);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // user-entered values are encoded so they cannot add query parameters
            StringBuilder builder = new StringBuilder();
            AppUtils.appendAll(builder, ApiConfig.baseUrl, "bbpsrequest.aspx?", "memberid=");
            // Fetch parameters: memberid and tpass from AepsHelper, kno from the first input,
            // board_code from the selected provider, and Optional1 and Optional2, which stay empty
            // unless the provider has more than one field.
            String url = builder.append(AepsHelper.memberId).append("&tpass=").append(AepsHelper.tpassword).append("&kno=")
                    .append(Uri.encode(consumerNumber)).append("&board_code=").append(board_code).append("&Optional1=")
                    .append(Uri.encode(optional1)).append("&Optional2=").append(Uri.encode(optional2)).toString();
            // JsonArrayRequest expects a JSON array body. The same loader goes to both listeners,
            // since Volley ends a request in exactly one of them.
            BillFetchListener listener = new BillFetchListener(this, progressDialog);
            RetryErrorListener errorListener = new RetryErrorListener(this, progressDialog);

            Request<?> request = new JsonArrayRequest(Request.Method.GET, url, null, listener,
                    errorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());

            // Same 60-second timeout and default retry as the provider request, so a bill fetch
            // can be sent twice.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        } else if (billStage.equalsIgnoreCase("Second_time")) {
            // parseDouble needs billAmount to hold numeric text and throws NumberFormatException
            // otherwise, empty included. For example "0.00" gives the zero-amount banner, "-120"
            // the already-paid banner and "350.75" a payment request.
            double bill_amount = Double.parseDouble(billAmount);
            if (bill_amount == 0) {
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is 0, this is not payable... \n" +
                        "\n \u0906\u092A\u0915\u0940 \u092C\u093F\u0932 \u0930\u093E\u0936\u093F 0 \u0939\u0948, \u092F\u0939 \u0926\u0947\u092F \u0928\u0939\u0940\u0902 \u0939\u0948 ...");
            } else if (bill_amount < 0) {
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is already Pay, this is not payable... \n" +
                        "\n \u0906\u092A\u0915\u0940 \u092C\u093F\u0932 \u0930\u093E\u0936\u093F \u092A\u0939\u0932\u0947 \u0939\u0940 \u0905\u0926\u093E \u0939\u0948, \u092F\u0939 \u0926\u0947\u092F \u0928\u0939\u0940\u0902 \u0939\u0948 ...");
            } else {
                // The network is checked only before paying; the banners above need no connection.
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView outerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView innerRing = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                    Animation clockWiseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                    Animation antiClockWiseAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.rotate_anticlockwise);
                    innerRing.startAnimation(clockWiseAnimation);
                    outerRing.startAnimation(antiClockWiseAnimation);
                    Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendAll(builder, ApiConfig.baseUrl, "bbpsbillpay.aspx?", "memberid=");
                    // The pay call sends the same encoded kno with requestId in place of the board
                    // code and optional fields.
                    String url = builder.append(AepsHelper.memberId).append("&tpass=").append(AepsHelper.tpassword).append("&kno=")
                            .append(Uri.encode(consumerNumber)).append("&Request_id=").append(requestId).toString();

                    PaymentSuccessListener listener = new PaymentSuccessListener(this, progressDialog);
                    RetryErrorListener errorListener = new RetryErrorListener(this, progressDialog);

                    Request<?> request = new JsonArrayRequest(Request.Method.GET, url, null, listener,
                            errorListener);
                    RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());

                    // A pay request that times out is not sent again, so the bill is not paid twice.
                    request.setRetryPolicy(new DefaultRetryPolicy(
                            60000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(request);
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
