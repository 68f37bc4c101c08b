/*
 * Runs a broadband bill-payment screen: it loads a provider list, lets the user pick a provider,
 * collects one to three account details labelled by that provider, fetches the bill and then pays
 * it. onCreateView wires the views and sends the provider-list request through Volley, passing
 * this fragment to the response listeners. It also installs a spinner listener that uses the
 * selected position to index the parallel arrays valueProvider, valueCount and valueJsonField. A
 * button tap checks the visible fields and calls requestBill, which fetches or pays depending on
 * counter. The arrays must be filled before a selection, and total and requestId must hold the
 * fetched bill before the pay step.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.VolleySingleton;
import common.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import app.util.AepsHelper;
import app.config.ApiConfig;

public class BroadbandFragment extends Fragment implements View.OnClickListener {

    /**
     * Parallel arrays indexed by spinner position: entry i of valueProvider, valueCount and
     * valueJsonField describes the provider at position i, so each must have at least as many
     * entries as the spinner has items.
     */
    public String[] valueProvider, valueCount, valueJsonField, valueProviderName;
    // An empty counter fetches the bill, "Second_time" pays it
    public String boardCode = "", counter = "", kNo = "", total = "", requestId = "", field2 = "", field3 = "", field_name_1 = "", field_name_2 = "", field_name_3 = "", field_count = "";
    public TextView txt_Tittle;
    /**
     * The three til_field layouts hold the provider-defined inputs; the amount, customer-name and
     * due-date layouts show a fetched bill and are hidden whenever the inputs or provider change.
     */
    public TextInputLayout til_field_1, til_field_2, til_field_3, amountLayout, customerNameLayout, dueDateLayout;
    public TextInputEditText edt_field_1, edt_field_2, edt_field_3, amountField, nameField, dateField;
    public Button button1;
    public SearchableSpinner sp_select_provider;
    public LinearLayout linear_layout_broadband_1, linear_layout_broadband_2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View vi = inflater.inflate(R.layout.fragment_broadband, container, false);

        sp_select_provider = vi.findViewById(R.id.sp_select_provider);
        til_field_1 = vi.findViewById(R.id.til_field_1);
        til_field_2 = vi.findViewById(R.id.til_field_2);
        til_field_3 = vi.findViewById(R.id.til_field_3);

        edt_field_1 = (TextInputEditText) vi.findViewById(R.id.edt_field_1);
        edt_field_2 = (TextInputEditText) vi.findViewById(R.id.edt_field_2);
        edt_field_3 = (TextInputEditText) vi.findViewById(R.id.edt_field_3);

        customerNameLayout = (TextInputLayout) vi.findViewById(R.id.customer_name_Layout);
        dueDateLayout = (TextInputLayout) vi.findViewById(R.id.due_date_Layout);
        amountLayout = (TextInputLayout) vi.findViewById(R.id.amountLayout);

        nameField = (TextInputEditText) vi.findViewById(R.id.nameField);
        dateField = (TextInputEditText) vi.findViewById(R.id.dateField);
        amountField = (TextInputEditText) vi.findViewById(R.id.amountField);

        txt_Tittle = vi.findViewById(R.id.txt_title);

        linear_layout_broadband_1 = vi.findViewById(R.id.linear_layout_broadband_1);
        linear_layout_broadband_2 = vi.findViewById(R.id.linear_layout_broadband_2);

        button1 = vi.findViewById(R.id.button1);

        // Apply the custom theme colours and texts when enabled
        if (!AepsHelper.customThemeFlag.equalsIgnoreCase("")) {

            // The flag is compared case-insensitively, so "true" or "TRUE" also enable theming;
            // any other value leaves the layout defaults. Each colour string goes through
            // Color.parseColor, which accepts forms such as "#FF6600" and throws
            // IllegalArgumentException on text it cannot parse.
            if (AepsHelper.customThemeFlag.equalsIgnoreCase("True")) {

                if (!AepsHelper.headerColor.equalsIgnoreCase("")) {
                    linear_layout_broadband_1.setBackgroundColor(Color.parseColor(AepsHelper.headerColor));
                }

                if (!AepsHelper.buttonColor.equalsIgnoreCase("")) {
                    button1.setBackgroundColor(Color.parseColor(AepsHelper.buttonColor));
                }

                if (!AepsHelper.titleColor.equalsIgnoreCase("")) {
                    txt_Tittle.setTextColor(Color.parseColor(AepsHelper.titleColor));
                }

                if (!AepsHelper.buttonTextColor.equalsIgnoreCase("")) {
                    button1.setTextColor(Color.parseColor(AepsHelper.buttonTextColor));
                }

                // The cast succeeds only when the card's current background drawable is a
                // GradientDrawable; setColor then recolours that shape.
                if (!AepsHelper.cardColor.equalsIgnoreCase("")) {
                    ((GradientDrawable) linear_layout_broadband_2.getBackground().getCurrent()).setColor(Color.parseColor(AepsHelper.cardColor));
                }

                if (!AepsHelper.titleOverride.equalsIgnoreCase("")) {
                    txt_Tittle.setText(AepsHelper.titleOverride);
                }

                if (!AepsHelper.buttonTextOverride.equalsIgnoreCase("")) {
                    button1.setText(AepsHelper.buttonTextOverride);
                }
            }
        }

        // All the work is in onTextChanged. Only the three account inputs get this watcher, so
        // clearing the amount, name and date fields inside it does not call it again.
        TextWatcher fieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_field_1.setErrorEnabled(false);
                til_field_2.setErrorEnabled(false);
                til_field_3.setErrorEnabled(false);

                // Hiding the bill details and restoring the "Get Bill" label keep the screen
                // consistent with counter being reset to empty below.
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);

                amountField.setText("");
                nameField.setText("");
                dateField.setText("");
                button1.setText("Get Bill");
                counter = "";
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // An edit to any field drops the fetched bill, so the next tap fetches the bill of the new details.
        edt_field_1.addTextChangedListener(fieldWatcher);
        edt_field_2.addTextChangedListener(fieldWatcher);
        edt_field_3.addTextChangedListener(fieldWatcher);

        button1.setOnClickListener(this);

        // Without a network the provider request is skipped and only a toast is shown, so the
        // spinner stays empty and no selection can fill boardCode or field_count.
        if (AepsHelper.isNetworkAvailable(getActivity())) {

            StringBuilder builder = new StringBuilder();
            // The query sends MobileNo and Tpass, and the helper adds the Broadband type. Method 0
            // is Volley's GET, and the body is null.
            AppUtils.appendAll(builder, ApiConfig.baseUrl, "bbpsprovider.aspx?", "MobileNo=");
            final String url = AppUtils.appendPairToString(builder.append(AepsHelper.phone).append("&Tpass="), AepsHelper.tpassword, "&Type=Broadband");

            Request stringRequest = new JsonObjectRequest(0, url,
                    null, new BroadbandBillerListener(this), new ProviderErrorListener(this));
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            // A 60-second timeout with one retry and a backoff multiplier of 1.0, so the retry
            // also waits 60 seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(stringRequest);

        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // A selection resets the form, records the provider's code and field count, and relabels
        // the inputs from that provider's JSON field list.
        sp_select_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                til_field_1.setErrorEnabled(false);
                til_field_2.setErrorEnabled(false);
                til_field_3.setErrorEnabled(false);

                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);

                // Clearing these inputs also fires fieldWatcher, which resets counter to empty, so
                // a fresh provider always starts at the fetch step.
                edt_field_1.setText("");
                edt_field_2.setText("");
                edt_field_3.setText("");
                amountField.setText("");
                nameField.setText("");
                dateField.setText("");
                button1.setText("Get Bill");

                boardCode = "";
                // Reads position i directly; if the arrays are shorter than the spinner's item
                // list, this throws ArrayIndexOutOfBoundsException.
                boardCode = valueProvider[i];
                // The new provider's optional fields start empty, not with the last provider's values.
                field2 = ""; field3 = "";

                try {
                    // field_count is stored before the JSON is parsed, so a malformed field list
                    // still changes which onClick branch runs. Values other than "1", "2" or "3"
                    // match no branch, which leaves visibility unchanged and makes the button do
                    // nothing.
                    field_count = valueCount[i];
                    // For example, count "2" with [{"field_name":"Account
                    // No"},{"field_name":"Mobile"}] shows the first two inputs with those hints.
                    // Entries past the count are ignored. If the array has fewer entries than the
                    // count, field_name_2 or field_name_3 keep the previous provider's label.
                    JSONArray jsonArray = new JSONArray(valueJsonField[i]);
                    if (field_count.equalsIgnoreCase("1")) {
                        til_field_1.setVisibility(View.VISIBLE);
                        til_field_2.setVisibility(View.GONE);
                        til_field_3.setVisibility(View.GONE);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json = jsonArray.getJSONObject(j);
                            if (j == 0) {
                                field_name_1 = json.getString("field_name");
                                til_field_1.setHint(field_name_1);
                            }
                        }
                    } else if (field_count.equalsIgnoreCase("2")) {
                        til_field_1.setVisibility(View.VISIBLE);
                        til_field_2.setVisibility(View.VISIBLE);
                        til_field_3.setVisibility(View.GONE);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json = jsonArray.getJSONObject(j);
                            if (j == 0) {
                                field_name_1 = json.getString("field_name");
                                til_field_1.setHint(field_name_1);
                            } else if (j == 1) {
                                field_name_2 = json.getString("field_name");
                                til_field_2.setHint(field_name_2);
                            }
                        }

                    } else if (field_count.equalsIgnoreCase("3")) {
                        til_field_1.setVisibility(View.VISIBLE);
                        til_field_2.setVisibility(View.VISIBLE);
                        til_field_3.setVisibility(View.VISIBLE);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject json = jsonArray.getJSONObject(j);
                            if (j == 0) {
                                field_name_1 = json.getString("field_name");
                                til_field_1.setHint(field_name_1);
                            } else if (j == 1) {
                                field_name_2 = json.getString("field_name");
                                til_field_2.setHint(field_name_2);
                            } else if (j == 2) {
                                field_name_3 = json.getString("field_name");
                                til_field_3.setHint(field_name_3);
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure or a missing "field_name" key only prints the stack trace.
                    // The visibility for the chosen count has already been applied, and any hints
                    // set before the failing entry remain.
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        if (AepsHelper.isNetworkAvailable(getActivity())) {
            // The wallet refresh is requested only when a network is present; offline, the user
            // gets the same toast as for the provider list.
            AepsHelper.refreshRetailerWallet(getActivity());
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        return vi;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // Only button1 is handled. Before any provider is selected field_count is empty, so a tap
        // matches no branch and nothing happens.
        switch (view.getId()) {
            case R.id.button1:

                // Each branch copies the visible inputs into kNo, field2 and field3, then checks
                // them in order. The first empty one gets an error built from its provider label,
                // the others' errors are cleared, and requestBill runs only when all are
                // non-empty. The check is for the empty string alone, so spaces pass.
                if (field_count.equalsIgnoreCase("1")) {
                    kNo = edt_field_1.getText().toString();
                    amountField.getText().toString();
                    if (kNo.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field_name_1, til_field_1);
                        // Focusability is set on the layout that holds the error, so the empty
                        // input can take focus.
                        til_field_1.setFocusable(true);
                    } else {
                        til_field_1.setErrorEnabled(false);
                        requestBill();
                    }
                } else if (field_count.equalsIgnoreCase("2")) {
                    kNo = edt_field_1.getText().toString();
                    amountField.getText().toString();
                    // field3 is not read in the two-field branch; it keeps the empty value set on
                    // provider selection, so Optional2 goes out empty.
                    field2 = edt_field_2.getText().toString();
                    if (kNo.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field_name_1, til_field_1);
                        til_field_2.setErrorEnabled(false);
                        til_field_1.setFocusable(true);
                    } else if (field2.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field_name_2, til_field_2);
                        til_field_1.setErrorEnabled(false);
                        til_field_2.setFocusable(true);
                    } else {
                        til_field_1.setErrorEnabled(false);
                        til_field_2.setErrorEnabled(false);
                        requestBill();
                    }
                } else if (field_count.equalsIgnoreCase("3")) {
                    kNo = edt_field_1.getText().toString();
                    amountField.getText().toString();
                    field2 = edt_field_2.getText().toString();
                    field3 = edt_field_3.getText().toString();
                    if (kNo.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field_name_1, til_field_1);
                        til_field_2.setErrorEnabled(false);
                        til_field_3.setErrorEnabled(false);
                        til_field_1.setFocusable(true);
                    } else if (field2.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field_name_2, til_field_2);
                        til_field_1.setErrorEnabled(false);
                        til_field_3.setErrorEnabled(false);
                        til_field_2.setFocusable(true);
                    } else if (field3.equalsIgnoreCase("")) {
                        AppUtils.showFieldError(AppUtils.newBuilder("Please Enter Valid "), field_name_3, til_field_3);
                        til_field_1.setErrorEnabled(false);
                        til_field_2.setErrorEnabled(false);
                        til_field_3.setFocusable(true);
                    } else {
                        til_field_1.setErrorEnabled(false);
                        til_field_2.setErrorEnabled(false);
                        til_field_3.setErrorEnabled(false);
                        requestBill();
                    }
                }
                break;
        }
    }

    /**
     * Runs in two steps driven by counter. An empty counter fetches the bill. "Second_time" checks
     * the fetched total and pays it. Any other value does nothing.
     */
    public void requestBill() {
        if (counter.equalsIgnoreCase("")) {

            // An indeterminate dialog whose content is replaced by the custom loader: the outer
            // ring turns clockwise and the inner ring anticlockwise over a transparent window. The
            // dialog is handed to both listeners below.
            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerImageView = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerImageView = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
            Animation rotationClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
            outerImageView.startAnimation(rotationClock);
            Animation rotationAntiClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
            innerImageView.startAnimation(rotationAntiClock);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            StringBuilder builder = new StringBuilder();
            // Unlike the pay step, this branch sends the request without checking the network
            // first. kNo and the optional values pass through Uri.encode, so an account such as
            // "12 34/5" is sent as "12%2034%2F5"; boardCode is appended as stored.
            AppUtils.appendAll(builder, ApiConfig.baseUrl, "bbpsrequest.aspx?", "memberid=");
            final String url = builder.append(AepsHelper.memberId)
                    .append("&tpass=").append(AepsHelper.tpassword)
                    .append("&kno=").append(Uri.encode(kNo))
                    .append("&board_code=").append(boardCode)
                    .append("&Optional1=").append(Uri.encode(field2))
                    .append("&Optional2=").append(Uri.encode(field3))
                    .toString();

            // JsonArrayRequest expects the reply as a JSON array. The fetch uses the same
            // 60-second, one-retry policy as the provider list.
            Request stringRequest = new JsonArrayRequest(0, url,
                    null, new BillListener(this, progressDialog), new PleaseTryAgainListener(this, progressDialog));

            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(stringRequest);

        } else if (counter.equalsIgnoreCase("Second_time")) {

            // total must hold a numeric string at this point. The initial empty value would throw
            // NumberFormatException, and null would throw NullPointerException.
            double dub_total = Double.parseDouble(total);

            // For example, "0.00" parses to 0 and shows the zero-amount banner, "-150" shows the
            // already-paid banner, and "499.50" goes on to the payment request.
            if (dub_total == 0) {
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is 0, this is not payable... \n\n आपकी बिल राशि 0 है, यह देय नहीं है ...");
            } else if (dub_total < 0) {
                AepsHelper.showErrorBanner(getActivity(), "Your Bill Amount is already Pay, this is not payable... \n\n आपकी बिल राशि पहले ही अदा है, यह देय नहीं है ...");
            } else {
                // The network is checked only for the payment. If it fails, the user sees a toast
                // and counter is left as it is, so a later tap tries to pay again.
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView innerImageView = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView outerImageView = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                    Animation rotationClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                    outerImageView.startAnimation(rotationClock);
                    Animation rotationAntiClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                    innerImageView.startAnimation(rotationAntiClock);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendAll(builder, ApiConfig.baseUrl, "bbpsbillpay.aspx?", "memberid=");
                    // Payment refers back to the fetched bill through requestId, sent without
                    // encoding. Only the account number is encoded.
                    final String url = builder.append(AepsHelper.memberId)
                            .append("&tpass=").append(AepsHelper.tpassword)
                            .append("&kno=").append(Uri.encode(kNo))
                            .append("&Request_id=").append(requestId)
                            .toString();

                    Request stringRequest = new JsonArrayRequest(0, url,
                            null, new PaymentSuccessListener(this, progressDialog), new PleaseTryAgainListener(this, progressDialog));

                    RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                    // Zero retries here, unlike the fetch. Volley does not resend a payment
                    // request that times out after 60 seconds, so the same bill is not submitted
                    // twice by the retry policy.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
                    requestQueue.add(stringRequest);
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
