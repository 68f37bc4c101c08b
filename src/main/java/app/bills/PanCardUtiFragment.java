/*
 * Screen of five tappable rows, each starting one flow of a UTI PAN service: fetching the member's
 * UTI detail, adding tokens, checking UTI status, checking a token's status, and opening an
 * external web page in a browser. Network flows first check connectivity, show a spinning loader,
 * then send a Volley GET request built from ApiConfig.baseUrl and AepsHelper.memberId; the replies
 * go to listener objects constructed with this fragment. The fragment keeps its popup, its loader
 * and the entered form values in public fields that are shared across flows. showAddTokensDialog
 * and showRequestUtiDialog reuse the single `dialog` field, so it must be assigned before either
 * is called.
 */
package app.bills;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * Acts as its own click listener for the five rows; the request listeners and dialog button
 * listeners it creates all receive this fragment as a constructor argument.
 */
public class PanCardUtiFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys looked up in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Replaced on every network request, so it always refers to the most recently shown loader.
     */
    public ProgressDialog progressDialog;
    /**
     * One Dialog shared by every popup; each show method swaps its content with setContentView, so
     * whichever flow ran last decides what it shows.
     */
    public Dialog dialog;
    public ImageView closeImage;

    /**
     * Bound only once the matching dialog layout is set; each stays null until its dialog has been
     * built.
     */
    public Button submitButton, checkTokenButton, addTokenButton;

    public TextInputLayout customerNameLayout, locationLayout, contactPersonLayout, pincodeLayout, stateLayout,
            emailLayout, mobileLayout, checkTokenNumberLayout, tokenNumberLayout;
    public TextInputEditText customerNameEdit, locationEdit, contactPersonEdit, pincodeEdit,
            stateEdit, emailEdit, mobileEdit, checkTokenNumberEdit, tokenNumberEdit;

    public RelativeLayout rippleLayout1, rippleLayout2, rippleLayout3, rippleLayout4, rippleLayout5;

    /**
     * Form values default to the empty string, which the prefill and validation code treat as "not
     * entered"; submitting the request form overwrites the seven customer fields even when
     * validation fails.
     */
    public String customerName = "", address = "", contactPerson = "", pincode = "", state = "",
            email = "", mobile = "", utiFormStatus = "", tokenNumber = "", utiStatus = "",
            addTokenFlag = "", utiMessage = "";

    /**
     * Android recreates fragments through this no-argument constructor, so nothing may be passed
     * in here.
     */
    public PanCardUtiFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the two optional arguments; no value from them is kept on the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // the arguments are read but their values are not kept
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout and binds only the five rows; the views inside each popup are looked up
     * later, when that popup's layout is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pan_card_uti, container, false);

        rippleLayout1 = (RelativeLayout) rootView.findViewById(R.id.view_ripple);
        rippleLayout2 = (RelativeLayout) rootView.findViewById(R.id.view_ripple_2);
        rippleLayout3 = (RelativeLayout) rootView.findViewById(R.id.view_ripple_3);
        rippleLayout4 = (RelativeLayout) rootView.findViewById(R.id.view_ripple_4);
        rippleLayout5 = (RelativeLayout) rootView.findViewById(R.id.view_ripple_5);

        // All five rows route to onClick, which chooses a flow by view id.
        rippleLayout1.setOnClickListener(this);
        rippleLayout2.setOnClickListener(this);
        rippleLayout3.setOnClickListener(this);
        rippleLayout4.setOnClickListener(this);
        rippleLayout5.setOnClickListener(this);

        return rootView;
    }

    /**
     * Only defers to the base class; requests already added to the queue are not cancelled here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Dispatches on the tapped row's id; any id not listed below does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.view_ripple:
                // A fresh Dialog is assigned even before the connectivity check, so `dialog` is
                // non-null for anything that later fills it, such as showRequestUtiDialog.
                dialog = new Dialog(getActivity());
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    // Shows an indeterminate loader, then replaces its content with the custom
                    // layout; the ring views can only be found after that content is set.
                    progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    // The two rings spin in opposite directions to form the loading animation.
                    ImageView innerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView outerRing = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                    Animation rotateClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                    Animation rotateAntiClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                    outerRing.startAnimation(rotateClockAnimation);
                    innerRing.startAnimation(rotateAntiClockAnimation);
                    // A transparent window background keeps the default dialog frame from showing
                    // behind the rings.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // The member id is appended without encoding, giving baseUrl +
                    // "utidetail.aspx?member_id=" + memberId.
                    String url = new StringBuilder().append(ApiConfig.baseUrl).append("utidetail.aspx?").append("member_id=")
                            .append(AepsHelper.memberId).toString();

                    // The reply goes to UtiDetailResponseListener and failures go to
                    // UtiDetailErrorListener; both are handed this fragment.
                    Response.Listener<String> successListener = new UtiDetailResponseListener(this);
                    Response.ErrorListener errorListener = new UtiDetailErrorListener(this);
                    Request<String> stringRequest = new StringRequest(Request.Method.GET, url, successListener, errorListener);
                    RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                    // With a 60000 ms timeout, one retry and a multiplier of 1.0, Volley doubles
                    // the timeout on retry, so a silent server can hold the loader for up to 60 s
                    // + 120 s = 180 s.
                    int socketTimeout = 60000;
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                    stringRequest.setRetryPolicy(policy);
                    // Adding to the queue sends the request asynchronously; onClick returns while
                    // the loader stays up until a listener reacts.
                    requestQueue.add(stringRequest);
                } else {
                    // When offline, only a toast is shown; the Dialog created above is never
                    // displayed.
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.view_ripple_2:
                // Marks the add-token path; the status-check row resets it to "", and nothing else
                // in this class reads it.
                addTokenFlag = "True";
                // A new Dialog is needed because showAddTokensDialog fills and shows whatever
                // `dialog` holds.
                dialog = new Dialog(getActivity());
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    showAddTokensDialog();
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.view_ripple_3:
                // Cleared so the status check is not marked as the add-token path.
                addTokenFlag = "";
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView innerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView outerRing = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                    Animation rotateClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                    Animation rotateAntiClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                    outerRing.startAnimation(rotateClockAnimation);
                    innerRing.startAnimation(rotateAntiClockAnimation);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    String url = new StringBuilder().append(ApiConfig.baseUrl).append("checkutistatusapi.aspx?").append("member_id=")
                            .append(AepsHelper.memberId).toString();

                    // The reply goes to VerificationResponseListener and failures to
                    // DismissErrorListener; unlike the first row, this row does not create a new
                    // Dialog first.
                    Response.Listener<String> successListener = new VerificationResponseListener(this);
                    Response.ErrorListener errorListener = new DismissErrorListener(this);
                    Request<String> stringRequest = new StringRequest(Request.Method.GET, url, successListener, errorListener);
                    RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                    int socketTimeout = 60000;
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                    stringRequest.setRetryPolicy(policy);
                    requestQueue.add(stringRequest);
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.view_ripple_4:
                // The check-token popup is shown without a connectivity check; any network work
                // happens only when its button is tapped.
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.checktokenstatus_dialog);
                // Non-cancelable, so the back key and outside taps do not close it; the close
                // image is the way out.
                dialog.setCancelable(false);

                checkTokenNumberLayout = (TextInputLayout) dialog.findViewById(R.id.til_token_number_check);
                checkTokenNumberEdit = (TextInputEditText) dialog.findViewById(R.id.edt_token_number_check);
                checkTokenButton = (Button) dialog.findViewById(R.id.btn_check_token);
                closeImage = (ImageView) dialog.findViewById(R.id.img_close);

                //close image onclick listener
                closeImage.setOnClickListener(new CheckTokenCloseClickListener(this));

                // The entered number stays in checkTokenNumberEdit, which CheckTokenClickListener
                // can reach through the fragment it receives.
                checkTokenButton.setOnClickListener(new CheckTokenClickListener(this));

                dialog.show();
                break;
            // Opens the external page through an ACTION_VIEW intent in the browsable category,
            // only when a network is available.
            case R.id.view_ripple_5:
                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    Intent v = new Intent();
                    v.setAction(Intent.ACTION_VIEW);
                    v.addCategory(Intent.CATEGORY_BROWSABLE);
                    v.setData(Uri.parse("https://www.psaonline.utiitsl.com/psaonline/"));
                    startActivity(v);
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Requires `dialog` to be non-null; swaps its content to the add-token form, binds its views,
     * wires the close and add buttons, then shows it.
     */
    public void showAddTokensDialog() {
        dialog.setContentView(R.layout.addtokens_dialog);
        // Back and outside taps are ignored; only the close image dismisses the form.
        dialog.setCancelable(false);

        tokenNumberLayout = (TextInputLayout) dialog.findViewById(R.id.til_token_number);
        tokenNumberEdit = (TextInputEditText) dialog.findViewById(R.id.edt_token_number);
        addTokenButton = (Button) dialog.findViewById(R.id.btn_add_token);
        closeImage = (ImageView) dialog.findViewById(R.id.img_close);

        //close image onclick listener
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without clearing tokenNumber, so the last entered value stays in the
                // field.
                dialog.dismiss();
            }
        });

        addTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on every tap, so each tap re-validates whatever is currently typed.
                tokenNumber = tokenNumberEdit.getText().toString();

                // Only an empty entry is rejected: a blank entry shows the error, while "0" or
                // "abc" pass and are sent as typed.
                if (tokenNumber.equalsIgnoreCase("")) {
                    tokenNumberLayout.setError("Enter Token Number");
                    tokenNumberEdit.requestFocus();
                } else {
                    // Clears any error left by an earlier empty submission.
                    tokenNumberLayout.setErrorEnabled(false);

                    if (AepsHelper.isNetworkAvailable(getActivity())) {
                        progressDialog = ProgressDialog.show(getContext(), null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView innerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                        ImageView outerRing = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                        Animation rotateClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                        Animation rotateAntiClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                        outerRing.startAnimation(rotateClockAnimation);
                        innerRing.startAnimation(rotateAntiClockAnimation);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // The token count is appended as typed, unencoded; entering 5 gives
                        // baseUrl + "addtokenapi.aspx?member_id=" + memberId + "&no_of_token=5".
                        String url = new StringBuilder().append(ApiConfig.baseUrl).append("addtokenapi.aspx?").append("member_id=")
                                .append(AepsHelper.memberId).append("&no_of_token=")
                                .append(tokenNumber).toString();

                        // The success listener receives the token dialog as well as the fragment;
                        // failures go to AddTokenErrorListener.
                        Response.Listener<String> successListener = new StatusDialogListener(PanCardUtiFragment.this, dialog);
                        Response.ErrorListener errorListener = new AddTokenErrorListener(PanCardUtiFragment.this);
                        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, successListener, errorListener);
                        RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                        int socketTimeout = 60000;
                        // Zero retries: the request gets a single 60 s attempt before the error
                        // listener runs.
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
                        stringRequest.setRetryPolicy(policy);
                        requestQueue.add(stringRequest);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Not invoked from this class, and requires `dialog` to be non-null. It swaps the popup to the
     * seven-field request form, prefills any values kept from earlier, then validates on submit
     * and sends a registration request.
     */
    public void showRequestUtiDialog() {
        dialog.setContentView(R.layout.request_uti_pan_dialog);
        dialog.setCancelable(false);

        customerNameLayout = (TextInputLayout) dialog.findViewById(R.id.til_customer_name);
        locationLayout = (TextInputLayout) dialog.findViewById(R.id.til_location);
        contactPersonLayout = (TextInputLayout) dialog.findViewById(R.id.til_contact_person);
        pincodeLayout = (TextInputLayout) dialog.findViewById(R.id.til_pincode);
        stateLayout = (TextInputLayout) dialog.findViewById(R.id.til_state);
        emailLayout = (TextInputLayout) dialog.findViewById(R.id.til_email);
        mobileLayout = (TextInputLayout) dialog.findViewById(R.id.til_mobile);

        customerNameEdit = (TextInputEditText) dialog.findViewById(R.id.edt_customer_name);
        locationEdit = (TextInputEditText) dialog.findViewById(R.id.edt_location);
        contactPersonEdit = (TextInputEditText) dialog.findViewById(R.id.edt_contact_person);
        pincodeEdit = (TextInputEditText) dialog.findViewById(R.id.edt_pincode);
        stateEdit = (TextInputEditText) dialog.findViewById(R.id.edt_state);
        emailEdit = (TextInputEditText) dialog.findViewById(R.id.edt_email);
        mobileEdit = (TextInputEditText) dialog.findViewById(R.id.edt_mobile);

        submitButton = (Button) dialog.findViewById(R.id.btn_submit);

        // The close image only dismisses; values typed but not submitted are lost, while submitted
        // ones persist in the fields.
        closeImage = (ImageView) dialog.findViewById(R.id.img_close);
        //close image onclick listener
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Only non-empty stored values are prefilled, so the first open shows blank inputs and a
        // reopen shows the last submitted entries.
        if (!customerName.equalsIgnoreCase("")) {
            customerNameEdit.setText(customerName);
        }
        if (!address.equalsIgnoreCase("")) {
            locationEdit.setText(address);
        }
        if (!contactPerson.equalsIgnoreCase("")) {
            contactPersonEdit.setText(contactPerson);
        }
        if (!pincode.equalsIgnoreCase("")) {
            pincodeEdit.setText(pincode);
        }
        if (!state.equalsIgnoreCase("")) {
            stateEdit.setText(state);
        }
        if (!email.equalsIgnoreCase("")) {
            emailEdit.setText(email);
        }
        if (!mobile.equalsIgnoreCase("")) {
            mobileEdit.setText(mobile);
        }


        // The submit handler stores the input, checks it in a fixed order, and sends the request
        // only when every check passes.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All seven values are copied into the fields before any check, so even a rejected
                // submit is remembered for the next prefill.
                customerName = customerNameEdit.getText().toString();
                address = locationEdit.getText().toString();
                contactPerson = contactPersonEdit.getText().toString();
                pincode = pincodeEdit.getText().toString();
                state = stateEdit.getText().toString();
                email = emailEdit.getText().toString();
                mobile = mobileEdit.getText().toString();

                // Checks run in order and the first failure wins; that field gets the error and
                // the other six have theirs disabled, so only one message shows. For example, a
                // filled name with an empty address shows only "Enter Address".
                if (customerName.equalsIgnoreCase("")) {
                    customerNameLayout.setError("Enter Customer Name");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    customerNameEdit.requestFocus();
                } else if (address.equalsIgnoreCase("")) {
                    locationLayout.setError("Enter Address");
                    customerNameLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    locationEdit.requestFocus();
                } else if (contactPerson.equalsIgnoreCase("")) {
                    contactPersonLayout.setError("Enter Contact Person Name");
                    locationLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    contactPersonEdit.requestFocus();
                } else if (pincode.equalsIgnoreCase("")) {
                    pincodeLayout.setError("Enter PIN Code");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    pincodeEdit.requestFocus();
                } else if (pincode.length() < 6) {
                    pincodeLayout.setError("Enter 6-Digit PIN Code");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    pincodeEdit.requestFocus();
                } else if (state.equalsIgnoreCase("")) {
                    stateLayout.setError("Enter State");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    stateEdit.requestFocus();
                } else if (email.equalsIgnoreCase("")) {
                    emailLayout.setError("Enter Email ID");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    emailEdit.requestFocus();
                } else if (mobile.equalsIgnoreCase("")) {
                    mobileLayout.setError("Enter Mobile Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileEdit.requestFocus();
                } else if (mobile.length() < 10) {
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileEdit.requestFocus();
                } else {
                    customerNameLayout.setErrorEnabled(false);
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);

                    if (AepsHelper.isNetworkAvailable(getActivity())) {
                        progressDialog = ProgressDialog.show(getContext(), null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView innerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                        ImageView outerRing = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                        Animation rotateClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                        Animation rotateAntiClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                        outerRing.startAnimation(rotateClockAnimation);
                        innerRing.startAnimation(rotateAntiClockAnimation);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                        // query values are encoded; the entered values themselves stay unchanged
                        String customerNameParam = Uri.encode(customerName);
                        String addressParam = Uri.encode(address);
                        String contactPersonParam = Uri.encode(contactPerson);
                        String pincodeParam = Uri.encode(pincode);
                        String stateParam = Uri.encode(state);
                        String emailParam = Uri.encode(email);
                        String mobileParam = Uri.encode(mobile);

                        // Parameter names here are capitalised, and the member id is appended
                        // unencoded while the form values use their encoded forms; for example,
                        // the name "A B" is sent as Customer_Name=A%20B.
                        String url = new StringBuilder().append(ApiConfig.baseUrl).append("utiregiapi.aspx?").append("Member_id=")
                                .append(AepsHelper.memberId).append("&Customer_Name=").append(customerNameParam)
                                .append("&Address=").append(addressParam)
                                .append("&Contact_Person_Name=").append(contactPersonParam)
                                .append("&Pin_Code=").append(pincodeParam)
                                .append("&State=").append(stateParam)
                                .append("&Email_Id=").append(emailParam)
                                .append("&Mobile_No=").append(mobileParam).toString();

                        // Shares StatusDialogListener with the add-token flow, but failures go to
                        // LoadingErrorListener.
                        Response.Listener<String> successListener = new StatusDialogListener(PanCardUtiFragment.this, dialog);
                        Response.ErrorListener errorListener = new LoadingErrorListener(PanCardUtiFragment.this);
                        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, successListener, errorListener);
                        RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                        int socketTimeout = 60000;
                        // One retry with doubling timeouts (60 s, then 120 s), so a failure can
                        // take up to 180 s to reach the error listener.
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
                        stringRequest.setRetryPolicy(policy);
                        requestQueue.add(stringRequest);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The form appears at once; a submit tap sends the request only if a network is available,
        // otherwise it shows the offline toast.
        dialog.show();
    }

}
