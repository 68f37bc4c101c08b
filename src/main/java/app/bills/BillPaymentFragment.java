/*
 * Loads Fastag billers into a searchable spinner, shows one to three input fields per biller, and
 * drives a two-step fetch-then-pay flow over Volley GET requests. onCreateView wires the views and
 * requests the biller list. Picking a biller sizes the form from that biller's field list. onClick
 * checks the visible fields and calls submitRequest, which reads billState to choose between
 * fetching the bill and paying it. The text watcher and spinner listener clear that state whenever
 * the inputs change, so edited inputs go back to the fetch step; the response listeners are
 * separate classes that receive this fragment and the loading dialog.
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
import android.view.Window;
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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import network.VolleySingleton;
import common.util.AppUtils;

/**
 * Implements OnClickListener so the submit button can register the fragment itself as its click
 * handler.
 */
public class BillPaymentFragment extends Fragment implements View.OnClickListener {
    public SearchableSpinner providerSpinner;
    public TextInputLayout field1Layout, field2Layout, field3Layout, amountLayout, customerNameLayout, dueDateLayout;
    public TextInputEditText field1Edit, field2Edit, field3Edit, amountEdit, nameEdit, dateEdit;
    public Button submitButton;
    /**
     * Parallel arrays indexed by spinner position: billerIds[i], billDetailsJson[i] (JSON array
     * text of field objects) and billDetailCounts[i] (field count as text, compared with "1", "2"
     * or "3") describe the i-th entry. They are read only in onItemSelected, so they must be
     * filled, in spinner order, before a selection happens.
     */
    public String[] billerNames, billerIds, billDetailsJson, billDetailCounts;
    /**
     * inputValue1 to inputValue3 are sent as kno, Optional1 and Optional2; billState picks the
     * step in submitRequest; requestId and billAmount are read only by the pay step, and this
     * class never assigns them.
     */
    public String inputValue1 = "", billState = "", requestId = "", billAmount = "", billerId = "", inputValue2 = "", inputValue3 = "";
    /**
     * The field names serve as hints and in error messages; fieldCount copies the selected
     * biller's count and decides which inputs are shown and checked, and while it is empty a tap
     * on the button does nothing.
     */
    public String field1Name = "", field2Name = "", field3Name = "", fieldCount = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getString("param1");
            bundle2.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it.
        View fasttag = layoutInflater.inflate(R.layout.fragment_fasttag_recharge, viewGroup, false);
        this.providerSpinner = (SearchableSpinner) fasttag.findViewById(R.id.sp_select_provider);
        this.field1Layout = (TextInputLayout) fasttag.findViewById(R.id.til_field_1);
        this.field2Layout = (TextInputLayout) fasttag.findViewById(R.id.til_field_2);
        this.field3Layout = (TextInputLayout) fasttag.findViewById(R.id.til_field_3);
        this.field1Edit = (TextInputEditText) fasttag.findViewById(R.id.edt_field_1);
        this.field2Edit = (TextInputEditText) fasttag.findViewById(R.id.edt_field_2);
        this.field3Edit = (TextInputEditText) fasttag.findViewById(R.id.edt_field_3);
        this.customerNameLayout = (TextInputLayout) fasttag.findViewById(R.id.customer_name_Layout);
        this.dueDateLayout = (TextInputLayout) fasttag.findViewById(R.id.due_date_Layout);
        this.amountLayout = (TextInputLayout) fasttag.findViewById(R.id.amountLayout);
        this.nameEdit = (TextInputEditText) fasttag.findViewById(R.id.nameField);
        this.dateEdit = (TextInputEditText) fasttag.findViewById(R.id.dateField);
        this.amountEdit = (TextInputEditText) fasttag.findViewById(R.id.amountField);
        TextView titleView = (TextView) fasttag.findViewById(R.id.txt_title);
        this.submitButton = (Button) fasttag.findViewById(R.id.button1);
        // Shared by all three inputs and acting in onTextChanged, so every keystroke hides and
        // empties the amount, name and due-date rows and relabels the button "Get Bill".
        TextWatcher fieldWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                BillPaymentFragment.this.field1Layout.setErrorEnabled(false);
                BillPaymentFragment.this.field2Layout.setErrorEnabled(false);
                BillPaymentFragment.this.field3Layout.setErrorEnabled(false);
                BillPaymentFragment.this.amountLayout.setVisibility(View.GONE);
                BillPaymentFragment.this.customerNameLayout.setVisibility(View.GONE);
                BillPaymentFragment.this.dueDateLayout.setVisibility(View.GONE);
                BillPaymentFragment.this.amountEdit.setText("");
                BillPaymentFragment.this.nameEdit.setText("");
                BillPaymentFragment.this.dateEdit.setText("");
                BillPaymentFragment.this.submitButton.setText("Get Bill");
                BillPaymentFragment.this.billState = "";
            }
        };
        // An edit to any field drops the fetched bill, so the next tap fetches the bill of the new details.
        this.field1Edit.addTextChangedListener(fieldWatcher);
        this.field2Edit.addTextChangedListener(fieldWatcher);
        this.field3Edit.addTextChangedListener(fieldWatcher);
        this.submitButton.setOnClickListener(this);
        // The biller list is requested only when online; with no network this toast and the one at
        // the end of the method both appear.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            // Load the Fastag billers into the provider spinner
            StringBuilder sb = new StringBuilder();
            AppUtils.appendAll(sb, ApiConfig.baseUrl, "bbpsprovider.aspx?", "MobileNo=");
            // The query carries the phone number and tpassword and asks only for the Fastag type.
            String url = AppUtils.appendPairToString(sb.append(AepsHelper.phone).append("&Tpass="), AepsHelper.tpassword, "&Type=Fastag");
            FastagProviderListener providerListener = new FastagProviderListener(this);
            ProviderErrorListener providerErrorListener = new ProviderErrorListener(this);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            // Method 0 is GET in Volley; a JSON object reply goes to FastagProviderListener and
            // failures go to ProviderErrorListener, both of which hold this fragment.
            Request providerRequest = new JsonObjectRequest(0, url, null, providerListener, providerErrorListener);
            // Gives a 60-second timeout and one retry; the backoff multiplier of 1.0 keeps the
            // retry at the same 60 seconds.
            providerRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(providerRequest);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        // Resets the whole form for the new biller; the setText calls on the three inputs also run
        // fieldWatcher, and that is what clears billState here.
        this.providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                BillPaymentFragment.this.field1Layout.setErrorEnabled(false);
                BillPaymentFragment.this.field2Layout.setErrorEnabled(false);
                BillPaymentFragment.this.field3Layout.setErrorEnabled(false);
                BillPaymentFragment.this.amountLayout.setVisibility(View.GONE);
                BillPaymentFragment.this.customerNameLayout.setVisibility(View.GONE);
                BillPaymentFragment.this.dueDateLayout.setVisibility(View.GONE);
                BillPaymentFragment.this.field1Edit.setText("");
                BillPaymentFragment.this.field2Edit.setText("");
                BillPaymentFragment.this.field3Edit.setText("");
                BillPaymentFragment.this.amountEdit.setText("");
                BillPaymentFragment.this.nameEdit.setText("");
                BillPaymentFragment.this.dateEdit.setText("");
                BillPaymentFragment.this.submitButton.setText("Get Bill");
                BillPaymentFragment.this.billerId = "";
                BillPaymentFragment billPaymentFragment = BillPaymentFragment.this;
                // Position i indexes the parallel arrays directly, so a mismatch between spinner
                // order and array order would pick the wrong biller.
                billPaymentFragment.billerId = billPaymentFragment.billerIds[i];
                // The new provider's optional fields start empty, not with the last provider's values.
                BillPaymentFragment.this.inputValue2 = ""; BillPaymentFragment.this.inputValue3 = "";
                try {
                    // fieldCount decides which rows show, and the JSON array supplies hints by
                    // position. For example, count "2" with [{"field_name":"Vehicle
                    // No"},{"field_name":"Mobile"}] shows fields 1 and 2 with those hints and
                    // hides field 3; entries past the count are skipped by the index checks.
                    BillPaymentFragment.this.fieldCount = BillPaymentFragment.this.billDetailCounts[i];
                    JSONArray fieldsArray = new JSONArray(BillPaymentFragment.this.billDetailsJson[i]);
                    if (BillPaymentFragment.this.fieldCount.equalsIgnoreCase("1")) {
                        BillPaymentFragment.this.field1Layout.setVisibility(View.VISIBLE);
                        BillPaymentFragment.this.field2Layout.setVisibility(View.GONE);
                        BillPaymentFragment.this.field3Layout.setVisibility(View.GONE);
                        for (int i2 = 0; i2 < fieldsArray.length(); i2++) {
                            JSONObject fieldObject = fieldsArray.getJSONObject(i2);
                            if (i2 == 0) {
                                BillPaymentFragment.this.field1Name = fieldObject.getString("field_name");
                                BillPaymentFragment.this.field1Layout.setHint(BillPaymentFragment.this.field1Name);
                            }
                        }
                        return;
                    } else if (BillPaymentFragment.this.fieldCount.equalsIgnoreCase("2")) {
                        BillPaymentFragment.this.field1Layout.setVisibility(View.VISIBLE);
                        BillPaymentFragment.this.field2Layout.setVisibility(View.VISIBLE);
                        BillPaymentFragment.this.field3Layout.setVisibility(View.GONE);
                        for (int i3 = 0; i3 < fieldsArray.length(); i3++) {
                            JSONObject fieldObject = fieldsArray.getJSONObject(i3);
                            if (i3 == 0) {
                                BillPaymentFragment.this.field1Name = fieldObject.getString("field_name");
                                BillPaymentFragment.this.field1Layout.setHint(BillPaymentFragment.this.field1Name);
                            } else if (i3 == 1) {
                                BillPaymentFragment.this.field2Name = fieldObject.getString("field_name");
                                BillPaymentFragment.this.field2Layout.setHint(BillPaymentFragment.this.field2Name);
                            }
                        }
                        return;
                    } else if (BillPaymentFragment.this.fieldCount.equalsIgnoreCase("3")) {
                        BillPaymentFragment.this.field1Layout.setVisibility(View.VISIBLE);
                        BillPaymentFragment.this.field2Layout.setVisibility(View.VISIBLE);
                        BillPaymentFragment.this.field3Layout.setVisibility(View.VISIBLE);
                        for (int i4 = 0; i4 < fieldsArray.length(); i4++) {
                            JSONObject fieldObject = fieldsArray.getJSONObject(i4);
                            if (i4 == 0) {
                                BillPaymentFragment.this.field1Name = fieldObject.getString("field_name");
                                BillPaymentFragment.this.field1Layout.setHint(BillPaymentFragment.this.field1Name);
                            } else if (i4 == 1) {
                                BillPaymentFragment.this.field2Name = fieldObject.getString("field_name");
                                BillPaymentFragment.this.field2Layout.setHint(BillPaymentFragment.this.field2Name);
                            } else if (i4 == 2) {
                                BillPaymentFragment.this.field3Name = fieldObject.getString("field_name");
                                BillPaymentFragment.this.field3Layout.setHint(BillPaymentFragment.this.field3Name);
                            }
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The wallet refresh runs only with network; the view is returned in both cases.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            AepsHelper.refreshRetailerWallet(getActivity());
            return fasttag;
        }
        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        return fasttag;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The visible fields are checked in order, and the first empty one gets "Please Enter
        // Valid <field name>" while the others' errors are cleared. Only emptiness is tested, so
        // text of spaces passes; the request goes out only when every visible field has text.
        if (view.getId() == R.id.button1) {
            // Example: with count "1", an empty field 1 shows the error and stops, while "12345"
            // becomes inputValue1 and is submitted. inputValue2 and inputValue3 keep the empty
            // values set on selection, so both optional parameters go out empty.
            if (this.fieldCount.equalsIgnoreCase("1")) {
                String field1Text = this.field1Edit.getText().toString();
                this.inputValue1 = field1Text;
                String amountText = this.amountEdit.getText().toString();
                if (this.inputValue1.equalsIgnoreCase("")) {
                    TextInputLayout textInputLayout = this.field1Layout;
                    AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), this.field1Name, textInputLayout);
                    this.field1Layout.setFocusable(true);
                    return;
                }
                this.field1Layout.setErrorEnabled(false);
                submitRequest();
            } else if (this.fieldCount.equalsIgnoreCase("2")) {
                String field1Text = this.field1Edit.getText().toString();
                this.inputValue1 = field1Text;
                String amountText = this.amountEdit.getText().toString();
                String field2Text = this.field2Edit.getText().toString();
                this.inputValue2 = field2Text;
                if (this.inputValue1.equalsIgnoreCase("")) {
                    TextInputLayout textInputLayout = this.field1Layout;
                    AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), this.field1Name, textInputLayout);
                    this.field2Layout.setErrorEnabled(false);
                    this.field1Layout.setFocusable(true);
                } else if (this.inputValue2.equalsIgnoreCase("")) {
                    TextInputLayout textInputLayout = this.field2Layout;
                    AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), this.field2Name, textInputLayout);
                    this.field1Layout.setErrorEnabled(false);
                    this.field2Layout.setFocusable(true);
                } else {
                    this.field1Layout.setErrorEnabled(false);
                    this.field2Layout.setErrorEnabled(false);
                    submitRequest();
                }
            } else if (this.fieldCount.equalsIgnoreCase("3")) {
                String field1Text = this.field1Edit.getText().toString();
                this.inputValue1 = field1Text;
                String amountText = this.amountEdit.getText().toString();
                String field2Text = this.field2Edit.getText().toString();
                this.inputValue2 = field2Text;
                String field3Text = this.field3Edit.getText().toString();
                this.inputValue3 = field3Text;
                if (this.inputValue1.equalsIgnoreCase("")) {
                    TextInputLayout textInputLayout = this.field1Layout;
                    AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), this.field1Name, textInputLayout);
                    this.field2Layout.setErrorEnabled(false);
                    this.field3Layout.setErrorEnabled(false);
                    this.field1Layout.setFocusable(true);
                } else if (this.inputValue2.equalsIgnoreCase("")) {
                    TextInputLayout textInputLayout = this.field2Layout;
                    AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), this.field2Name, textInputLayout);
                    this.field1Layout.setErrorEnabled(false);
                    this.field3Layout.setErrorEnabled(false);
                    this.field2Layout.setFocusable(true);
                } else if (this.inputValue3.equalsIgnoreCase("")) {
                    TextInputLayout textInputLayout = this.field3Layout;
                    AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), this.field3Name, textInputLayout);
                    this.field1Layout.setErrorEnabled(false);
                    this.field2Layout.setErrorEnabled(false);
                    this.field3Layout.setFocusable(true);
                } else {
                    this.field1Layout.setErrorEnabled(false);
                    this.field2Layout.setErrorEnabled(false);
                    this.field3Layout.setErrorEnabled(false);
                    submitRequest();
                }
            }
        }
    }

    // While billState is empty the bill is fetched; once it is "Second_time" the fetched bill is paid.
    public void submitRequest() {
        // Fetch step: shows the loader, builds the bbpsrequest URL from the inputs and the
        // selected billerId, and queues a GET.
        if (this.billState.equalsIgnoreCase("")) {
        // The four-argument show gives an indeterminate dialog that the user cannot cancel, so it
        // stays until a listener handles it.
        ProgressDialog dialog = ProgressDialog.show(getContext(), null, null, true);
        // The default content is replaced by the custom loader, whose two rings spin in opposite
        // directions; the fully transparent window background leaves only the rings visible.
        dialog.setContentView(R.layout.custom_loader);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.innerRingAntiClockImageView);
        ((ImageView) dialog.findViewById(R.id.outerRingClockImageView)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
        imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
        Window window = dialog.getWindow();
        // Throws NullPointerException if the dialog has no window, before any request is queued.
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        StringBuilder sb = new StringBuilder();
        AppUtils.appendAll(sb, ApiConfig.baseUrl, "bbpsrequest.aspx?", "memberid=");
        sb.append(AepsHelper.memberId);
        sb.append("&tpass=");
        // User text is passed through Uri.encode, so "MH 12&A" becomes "MH%2012%26A" and spaces or
        // ampersands cannot split the query; billerId and the credentials are appended as they
        // are.
        String url = sb.append(AepsHelper.tpassword).append("&kno=").append(Uri.encode(this.inputValue1))
                .append("&board_code=").append(this.billerId).append("&Optional1=").append(Uri.encode(this.inputValue2))
                .append("&Optional2=").append(Uri.encode(this.inputValue3)).toString();

        // Both listeners receive the dialog as well as the fragment; this method does not change
        // billState itself.
        BillFetchResponseListener fetchListener = new BillFetchResponseListener(this, dialog);
        BillPaymentErrorListener fetchErrorListener = new BillPaymentErrorListener(this, dialog);
        RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
        // Expects a JSON array reply, unlike the biller list, which is a JSON object.
        Request fetchRequest = new JsonArrayRequest(0, url, null, fetchListener, fetchErrorListener);
        fetchRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(fetchRequest);
        } else if (this.billState.equalsIgnoreCase("Second_time")) {
            // billAmount must hold a number here, because parseDouble throws NumberFormatException
            // on text such as the initial "". For example, "0.00" gives the zero-amount banner,
            // "-120" gives the already-paid banner, and "349.50" sends the payment when online.
            double parseDouble = Double.parseDouble(this.billAmount);
            if (parseDouble == 0.0d) {
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is 0, this is not payable... \n\n आपकी बिल राशि 0 है, यह देय नहीं है ...");
            } else if (parseDouble < 0.0d) {
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is already Pay, this is not payable... \n\n आपकी बिल राशि पहले ही अदा है, यह देय नहीं है ...");
            } else if (AepsHelper.isNetworkAvailable(getActivity())) {
                ProgressDialog dialog = ProgressDialog.show(getContext(), null, null, true);
                dialog.setContentView(R.layout.custom_loader);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.innerRingAntiClockImageView);
                ((ImageView) dialog.findViewById(R.id.outerRingClockImageView)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                StringBuilder sb = new StringBuilder();
                AppUtils.appendAll(sb, ApiConfig.baseUrl, "bbpsbillpay.aspx?", "memberid=");
                // The payment names the bill by kno and Request_id only; billerId and the optional
                // fields are not sent.
                String url = sb.append(AepsHelper.memberId).append("&tpass=").append(AepsHelper.tpassword).append("&kno=")
                        .append(Uri.encode(this.inputValue1)).append("&Request_id=").append(this.requestId).toString();
                PaymentSuccessListener payListener = new PaymentSuccessListener(this, dialog);
                BillPaymentErrorListener payErrorListener = new BillPaymentErrorListener(this, dialog);
                RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                Request payRequest = new JsonArrayRequest(0, url, null, payListener, payErrorListener);
                // Zero retries means a pay request that times out after 60 seconds is not resent
                // by Volley, so each call here queues at most one payment.
                payRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
                requestQueue.add(payRequest);
            } else {
                Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
