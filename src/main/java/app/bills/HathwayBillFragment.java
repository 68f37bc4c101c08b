/*
 * Drives a two-step bill screen that fetches a bill, then pays it. On creation it requests the
 * provider list, and a spinner choice then picks a board code and a bill type, which show one, two
 * or three labelled input fields. The button validates the visible fields, copies them into
 * consumerNumber, optional1 and optional2, and calls submitBill. With billStage empty, submitBill
 * requests the bill; with billStage at Second_time, it pays the bill under requestId if billAmount
 * is positive. Any edit to an input, or a new provider choice, resets billStage and hides the
 * result fields, so the next tap fetches again.
 */
package app.bills;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

public class HathwayBillFragment extends Fragment implements View.OnClickListener {


    /**
     * The amount, customer-name and due-date layouts are result fields: they are hidden, and their
     * inputs emptied, whenever the current bill is dropped.
     */
    public TextInputLayout field1Layout, field2Layout, field3Layout, amountLayout, customerNameLayout, dueDateLayout;
    public TextInputEditText field1Input, field2Input, field3Input, amountInput, nameInput, dateInput;
    /**
     * boardCodes, fieldJsonArrays and billTypeCodes are parallel arrays read by spinner position.
     * Each must hold an entry for every selectable position: a shorter array throws
     * ArrayIndexOutOfBoundsException in onItemSelected, and a null one throws
     * NullPointerException.
     */
    public String[] providerNames, boardCodes, fieldJsonArrays, billTypeCodes;
    public SearchableSpinner providerSpinner;
    public Button getBillButton;
    /**
     * billStage decides what submitBill does: empty fetches the bill, Second_time pays it, and any
     * other value does nothing. billAmount must parse as a number when paying, and requestId is
     * appended to the payment URL unencoded.
     */
    public String consumerNumber = "", billStage = "", requestId = "", billAmount = "", boardCode = "";
    /**
     * optional1 and optional2 carry fields 2 and 3 and stay empty for bill types that hide those
     * fields, so the fetch URL then sends them blank. label1 to label3 hold the current provider's
     * field names, which are reused in the error messages.
     */
    public String optional1 = "", optional2 = "", label1 = "", label2 = "", label3 = "";
    /**
     * The shown branches handle only 1, 2 and 3. While billType is empty, before any provider is
     * chosen, or holds another value, the button does nothing and no field visibility is changed.
     */
    public String billType = "";

    public HathwayBillFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View current = inflater.inflate(R.layout.fragment_hath_way, container, false);
        providerSpinner = (SearchableSpinner) current.findViewById(R.id.sp_select_provider);
        field1Layout = (TextInputLayout) current.findViewById(R.id.til_field_1);
        field2Layout = (TextInputLayout) current.findViewById(R.id.til_field_2);
        field3Layout = (TextInputLayout) current.findViewById(R.id.til_field_3);
        field1Input = (TextInputEditText) current.findViewById(R.id.edt_field_1);
        field2Input = (TextInputEditText) current.findViewById(R.id.edt_field_2);
        field3Input = (TextInputEditText) current.findViewById(R.id.edt_field_3);
        customerNameLayout = (TextInputLayout) current.findViewById(R.id.customer_name_Layout);
        dueDateLayout = (TextInputLayout) current.findViewById(R.id.due_date_Layout);
        amountLayout = (TextInputLayout) current.findViewById(R.id.amountLayout);
        nameInput = (TextInputEditText) current.findViewById(R.id.nameField);
        dateInput = (TextInputEditText) current.findViewById(R.id.dateField);
        amountInput = (TextInputEditText) current.findViewById(R.id.amountField);
        TextView title = (TextView) current.findViewById(R.id.txt_title);
        getBillButton = (Button) current.findViewById(R.id.button1);
        // One watcher is shared by the three inputs. It clears their errors, hides and empties the
        // result fields, restores the button text and resets billStage. It writes only to
        // amountInput, nameInput and dateInput, which it does not watch, so it cannot trigger
        // itself.
        TextWatcher fieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                amountInput.setText("");
                nameInput.setText("");
                dateInput.setText("");
                getBillButton.setText("Get Bill");
                billStage = "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // An edit to any field drops the fetched bill, so the next tap fetches the bill of the new details.
        field1Input.addTextChangedListener(fieldWatcher);
        field2Input.addTextChangedListener(fieldWatcher);
        field3Input.addTextChangedListener(fieldWatcher);
        getBillButton.setOnClickListener(this);
        // The provider list is requested only when the device is online; offline, no request is
        // made and only a toast appears.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            StringBuilder urlBuilder = new StringBuilder();
            // phone and tpassword are appended as they stand, without URL encoding, followed by a
            // fixed Type parameter.
            String url = urlBuilder
                    .append(ApiConfig.baseUrl)
                    .append("bbpsprovider.aspx?")
                    .append("MobileNo=")
                    .append(AepsHelper.phone)
                    .append("&Tpass=")
                    .append(AepsHelper.tpassword)
                    .append("&Type=Hathway")
                    .toString();

            // Both listeners receive this fragment instance; the response is handled there, not in
            // this method.
            BillerResponseListener responseListener = new BillerResponseListener(HathwayBillFragment.this);
            ProviderErrorListener errorListener = new ProviderErrorListener(HathwayBillFragment.this);
            Request<?> stringRequest =
                new JsonObjectRequest(
                    Request.Method.GET, url, null,
                    responseListener, errorListener
                );
            RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
            // Allows a 60000 ms timeout with one retry and backoff multiplier 1.0, so the first
            // attempt waits 60 s and the retry 120 s before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            queue.add(stringRequest);

        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        // Choosing a provider wipes every input and result, then rebuilds the field set from that
        // position's array entries. Clearing the three inputs also fires fieldWatcher, which
        // resets billStage, so a bill fetched under the previous provider cannot be paid by the
        // next tap.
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
                getBillButton.setText("Get Bill");
                boardCode = "";
                // boardCode is taken from the same position and later sent as it stands in the
                // fetch URL.
                boardCode = boardCodes[position];
                // The new provider's optional fields start empty, not with the last provider's values.
                optional1 = ""; optional2 = "";
                try {
                    billType = billTypeCodes[position];
                    // fieldJsonArrays holds JSON text. Malformed text throws JSONException here
                    // and is caught below; billType and boardCode are already updated by then, but
                    // the hints and visibilities keep their previous state.
                    JSONArray fieldJsonArray = new JSONArray(fieldJsonArrays[position]);
                    // Type 1 shows field 1, type 2 shows fields 1 and 2, and type 3 shows all
                    // three. Each loop reads field_name only from the entries whose index matches
                    // a shown field. A type 2 array with three entries uses only the first two,
                    // and an array with fewer entries than the type leaves the rest with their old
                    // hints and labels.
                    if (billType.equalsIgnoreCase("1")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);
                        for (int i = 0; i < fieldJsonArray.length(); i++) {
                            JSONObject fieldObj = fieldJsonArray.getJSONObject(i);
                            if (i == 0) {
                                label1 = fieldObj.getString("field_name");
                                field1Layout.setHint(label1);
                            }
                        }
                    } else if (billType.equalsIgnoreCase("2")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);
                        for (int i = 0; i < fieldJsonArray.length(); i++) {
                            JSONObject fieldObj = fieldJsonArray.getJSONObject(i);
                            if (i == 0) {
                                label1 = fieldObj.getString("field_name");
                                field1Layout.setHint(label1);
                            } else if(i == 1) {
                                label2 = fieldObj.getString("field_name");
                                field2Layout.setHint(label2);
                            }
                        }
                    } else if (billType.equalsIgnoreCase("3")) {
                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < fieldJsonArray.length(); i++) {
                            JSONObject fieldObj = fieldJsonArray.getJSONObject(i);
                            if (i == 0) {
                                label1 = fieldObj.getString("field_name");
                                field1Layout.setHint(label1);
                            } else if(i == 1) {
                                label2 = fieldObj.getString("field_name");
                                field2Layout.setHint(label2);
                            }  else if(i == 2) {
                                label3 = fieldObj.getString("field_name");
                                field3Layout.setHint(label3);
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
        // The wallet refresh is gated on connectivity separately from the provider request, so
        // starting offline shows the offline toast twice.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            AepsHelper.refreshRetailerWallet(getActivity());
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return current;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Validation runs in field order and stops at the first empty field, setting an error, built
     * from that field's label, on that layout only. Only an exactly empty string fails, so text of
     * only spaces passes. Input values are copied into the shared fields here, before submitBill
     * reads them.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            // Type 1 reads only field 1; optional1 and optional2 keep the empty values set when
            // the provider was chosen.
            if (billType.equalsIgnoreCase("1")) {
                consumerNumber = field1Input.getText().toString();
                String amount = amountInput.getText().toString();
                if (consumerNumber.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + label1);
                    field1Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    submitBill();
                }
            } else if (billType.equalsIgnoreCase("2")) {
                // Type 2 never reads field 3, so optional2 stays empty and is sent blank.
                consumerNumber = field1Input.getText().toString();
                String amount = amountInput.getText().toString();
                optional1 = field2Input.getText().toString();
                if (consumerNumber.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + label1);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (optional1.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + label2);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    submitBill();
                }
            } else if (billType.equalsIgnoreCase("3")) {
                // With consumerNumber empty, the field-1 error is shown and fields 2 and 3 are
                // cleared of errors, even if they are empty too.
                consumerNumber = field1Input.getText().toString();
                String amount = amountInput.getText().toString();
                optional1 = field2Input.getText().toString();
                optional2 = field3Input.getText().toString();
                if (consumerNumber.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + label1);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (optional1.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + label2);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (optional2.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + label3);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    submitBill();
                }
            }
        }

    }

    public void submitBill() {
        // Fetches the bill when billStage is empty, using consumerNumber, optional1, optional2 and
        // boardCode as onClick and the spinner left them.
        if (billStage.equalsIgnoreCase("")) {
            // Shows an indeterminate dialog whose content is replaced with a custom loader, with
            // two rings spinning in opposite directions.
            ProgressDialog mProgressDialog = ProgressDialog.show(getContext(), null, null, true);
            mProgressDialog.setContentView(R.layout.custom_loader);

            ImageView innerRing = (ImageView) mProgressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = (ImageView) mProgressDialog.findViewById(R.id.outerRingClockImageView);

            Animation rotateClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
            outerRing.startAnimation(rotateClockWise);

            Animation rotateAntiClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
            innerRing.startAnimation(rotateAntiClockWise);

            // requireNonNull throws NullPointerException if the dialog has no window, before any
            // request is sent.
            Objects.requireNonNull(mProgressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            StringBuilder urlBuilder = new StringBuilder();
            // consumerNumber and the optional fields are Uri-encoded, so a space or an ampersand
            // cannot break the query; memberId, tpassword and boardCode are appended as they
            // stand.
            String electricityUrl = urlBuilder
                    .append(ApiConfig.baseUrl)
                    .append("bbpsrequest.aspx?")
                    .append("memberid=")
                    .append(AepsHelper.memberId)
                    .append("&tpass=")
                    .append(AepsHelper.tpassword)
                    .append("&kno=")
                    .append(Uri.encode(consumerNumber))
                    .append("&board_code=")
                    .append(boardCode)
                    .append("&Optional1=")
                    .append(Uri.encode(optional1))
                    .append("&Optional2=")
                    .append(Uri.encode(optional2))
                    .toString();
            // The dialog is passed to both listeners and this method keeps no reference to it, so
            // only they can dismiss it.
            BillSuccessListener responseListener = new BillSuccessListener(HathwayBillFragment.this, mProgressDialog);
            RetryErrorListener errorListener = new RetryErrorListener(HathwayBillFragment.this, mProgressDialog);
            // The fetch expects a JSON array; a reply that is not one fails to parse in Volley and
            // reaches the error listener.
            Request<?> stringRequest =
                new JsonArrayRequest(
                    Request.Method.GET,
                    electricityUrl,
                    null,
                    responseListener,
                    errorListener
                );
            RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
            // Same policy as the provider request: one retry, with the timeout growing from 60 s
            // to 120 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            queue.add(stringRequest);
        } else if (billStage.equalsIgnoreCase("Second_time")) {
            // The bill has been fetched; pay it if the amount is positive
            double billAmountIntValue = Double.parseDouble(billAmount);
            // An empty or non-numeric billAmount makes parseDouble throw NumberFormatException.
            // "0" or "0.00" parses to 0.0 and shows the first banner, "-150" shows the
            // already-paid banner, and only a positive value such as "250.5" goes on to pay.
            if (billAmountIntValue == 0) {
                AepsHelper.showErrorBanner(
                    getActivity(),
                    "Your Bill Amount is 0, this is not payable... " + "\n\n" +
                    " आपकी बिल राशि 0 है, यह देय नहीं है ..."
                );
            } else if (billAmountIntValue < 0) {
                AepsHelper.showErrorBanner(
                    getActivity(),
                    "Your Bill Amount is already Pay, this is not payable... " + "\n\n " +
                    "आपकी बिल राशि पहले ही अदा है, यह देय नहीं है ..."
                );
            } else {
                // Payment is sent only when online; offline shows a toast and leaves billStage at
                // Second_time, so the next tap tries to pay again.
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    ProgressDialog mProgressDialog = ProgressDialog.show(getContext(), null, null, true);
                    mProgressDialog.setContentView(R.layout.custom_loader);

                    ImageView innerRing = (ImageView) mProgressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView outerRing = (ImageView) mProgressDialog.findViewById(R.id.outerRingClockImageView);

                    Animation rotateClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                    outerRing.startAnimation(rotateClockWise);

                    Animation rotateAntiClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                    innerRing.startAnimation(rotateAntiClockWise);

                    Objects.requireNonNull(mProgressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    StringBuilder urlBuilder = new StringBuilder();
                    // The payment URL names the bill by the encoded consumerNumber and by
                    // requestId; it sends no board code and no optional fields.
                    String bbpsPaymentUrl = urlBuilder
                            .append(ApiConfig.baseUrl)
                            .append("bbpsbillpay.aspx?")
                            .append("memberid=")
                            .append(AepsHelper.memberId)
                            .append("&tpass=")
                            .append(AepsHelper.tpassword)
                            .append("&kno=")
                            .append(Uri.encode(consumerNumber))
                            .append("&Request_id=")
                            .append(requestId)
                            .toString();
                    // This branch uses a payment listener instead of the fetch listener, but the
                    // same retry error listener; both receive this dialog.
                    PaymentSuccessListener responseListener = new PaymentSuccessListener(HathwayBillFragment.this, mProgressDialog);
                    RetryErrorListener errorListener = new RetryErrorListener(HathwayBillFragment.this, mProgressDialog);
                    Request<?> stringRequest =
                        new JsonArrayRequest(
                            Request.Method.GET,
                            bbpsPaymentUrl,
                            null,
                            responseListener,
                            errorListener
                        );
                    RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
                    // With zero retries, Volley sends the payment once and reports a timeout after
                    // 60 s instead of resending, so the server is not asked to pay twice by an
                    // automatic retry.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
                    queue.add(stringRequest);
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
