/*
 * Collects a new member's details on a form, checks them one field at a time, and sends them as a
 * GET request to the registration endpoint. When the view is created it applies optional theme
 * colours and texts from AepsHelper, attaches listeners that clear field errors, and requests the
 * member types and the states. Picking a state then requests that state's cities. The spinner
 * listeners copy each selection into the string fields. onClick copies the text fields, validates
 * them in a fixed order, and calls doRegistration only when every check passes. The name and id
 * arrays must list their entries in the same order as the spinner items, because a selection is
 * looked up by its position.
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own click listener for the submit button, and onClick ignores every other
 * view id.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener {

    public TextInputLayout nameLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout zipLayout;
    public TextInputLayout mobileLayout;
    public TextInputLayout emailLayout;
    public TextInputEditText nameField;
    public TextInputEditText lastNameField;
    public TextInputEditText zipField;
    public TextInputEditText mobileField;
    public TextInputEditText emailField;
    public TextView titleView, personalInfoView, contactInfoView;
    public Button submitButton;
    public ScrollView scrollView;
    public LinearLayout formLayout;
    public SearchableSpinner memberTypeSpinner;

    /**
     * These hold the latest values. The text-field values are overwritten on every submit click,
     * and the state, city and member-type values are set by the spinner listeners. An empty string
     * means nothing has been chosen yet, and onClick rejects it the same way it rejects the
     * placeholder items.
     */
    public String firstName = "";
    public String lastName = "";
    public String mobileNumber = "";
    public String email = "";
    public String zipCode = "";
    public String stateName = "";
    public String cityName = "";
    public String stateId = "";
    public String cityId = "";
    public String memberId = "";
    public String memberType = "";
    public String memberTypeId = "";

    public SearchableSpinner stateSpinner;
    public SearchableSpinner citySpinner;

    public RegistrationFragment() {
        // Public no-arg constructor required by the framework
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Both the email focus listener and onClick write this flag, each recomputing it with the same
     * pattern. It therefore reflects only the most recent check, and onClick never relies on an
     * earlier result from the focus listener.
     */
    public boolean emailValid;

    /**
     * These are parallel arrays indexed by spinner position. The listeners read stateIds[i],
     * cityIds[i], memberTypeNames[i] and memberTypeIds[i] for the selected position i. Each array
     * must be non-null and at least as long as its spinner's item list, or a selection throws.
     */
    public String[] stateNames;
    public String[] stateIds;
    public String[] cityNames;
    public String[] cityIds;
    public String[] memberTypeNames;
    public String[] memberTypeIds;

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
        // Every id looked up below must exist in this layout. A missing id gives null, and the
        // first use of that view throws.
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        nameLayout = view.findViewById(R.id.nameLayout);
        lastNameLayout = view.findViewById(R.id.last_nameLayout);
        zipLayout = view.findViewById(R.id.zipLayout);
        mobileLayout = view.findViewById(R.id.til_mobile_number);
        emailLayout = view.findViewById(R.id.emailLayout);
        nameField = view.findViewById(R.id.nameField);
        lastNameField = view.findViewById(R.id.last_nameField);
        zipField = view.findViewById(R.id.zipField);
        mobileField = view.findViewById(R.id.edt_mobile_number);
        emailField = view.findViewById(R.id.emailField);
        titleView = view.findViewById(R.id.text_title);
        personalInfoView = view.findViewById(R.id.txt_personal_info);
        contactInfoView = view.findViewById(R.id.txt_contact_info);
        submitButton = view.findViewById(R.id.button1);
        scrollView = view.findViewById(R.id.scroll_view);
        formLayout = view.findViewById(R.id.linear_layout_registration);
        memberTypeSpinner = view.findViewById(R.id.sp_member_type);
        stateSpinner = view.findViewById(R.id.sp_state_register);
        citySpinner = view.findViewById(R.id.sp_dist_register);

        // The theme is applied only when themeEnabled equals "True", ignoring case. Each colour or
        // text override inside this block applies only when its own value is non-empty; otherwise
        // the layout's default stays.
        if (!AepsHelper.themeEnabled.equalsIgnoreCase("") && AepsHelper.themeEnabled.equalsIgnoreCase("True")){
            if (!AepsHelper.backgroundColor.equalsIgnoreCase("")) {
                // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                // IllegalArgumentException for anything else. Every non-empty theme colour must
                // therefore be in a parseable form, or creating the view fails.
                scrollView.setBackgroundColor(android.graphics.Color.parseColor(AepsHelper.backgroundColor));
                formLayout.setBackgroundColor(android.graphics.Color.parseColor(AepsHelper.backgroundColor));
            }
            if (!AepsHelper.buttonColor.equalsIgnoreCase("")){
                submitButton.setBackgroundColor(android.graphics.Color.parseColor(AepsHelper.buttonColor));
            }
            if (!AepsHelper.titleColor.equalsIgnoreCase("")){
                titleView.setTextColor(android.graphics.Color.parseColor(AepsHelper.titleColor));
            }
            if (!AepsHelper.buttonTextColor.equalsIgnoreCase("")){
                submitButton.setTextColor(android.graphics.Color.parseColor(AepsHelper.buttonTextColor));
            }
            if (!AepsHelper.personalInfoColor.equalsIgnoreCase("")){
                personalInfoView.setTextColor(android.graphics.Color.parseColor(AepsHelper.personalInfoColor));
            }
            if (!AepsHelper.contactInfoColor.equalsIgnoreCase("")){
                contactInfoView.setTextColor(android.graphics.Color.parseColor(AepsHelper.contactInfoColor));
            }
            if (!AepsHelper.buttonText.equalsIgnoreCase("")){
                submitButton.setText(AepsHelper.buttonText);
            }
            if (!AepsHelper.titleText.equalsIgnoreCase("")){
                titleView.setText(AepsHelper.titleText);
            }
            if (!AepsHelper.personalInfoText.equalsIgnoreCase("")){
                personalInfoView.setText(AepsHelper.personalInfoText);
            }
            if (!AepsHelper.contactInfoText.equalsIgnoreCase("")){
                contactInfoView.setText(AepsHelper.contactInfoText);
            }
        }

        submitButton.setOnClickListener(this);

        // Typing in the first-name field hides its error straight away. The last-name and mobile
        // fields have no such watcher, so their errors stay until a later submit gets past them.
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        zipField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                zipLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus == false) {
                    email = emailField.getText().toString();
                    Pattern mPattern = Pattern.compile("^([A-Za-z0-9_\\-\\.]){1,}\\@([A-Za-z0-9_\\-\\.]){1,}\\.([A-Za-z]){2,4}$");
                    Matcher mMatcher = mPattern.matcher(email);
                    emailValid = mMatcher.matches();
                    if (emailValid == false){
                        emailLayout.setError("*Invalid Email");
                    }
                }
            }
        });

        // Each keystroke hides any error set on focus loss or by onClick, so the message
        // disappears as soon as the user edits the address.
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both lookups run only when a connection is available, and the state request repeats that
        // test. Either failed test shows the offline toast. The two requests share one queue and
        // may finish in either order. Their responses go to listener objects that receive this
        // fragment.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            String memTypeUrl = ApiConfig.baseUrl + "membertypeapi.aspx?";
            Request<?> memTypePostArrayRequest = new JsonArrayRequest(Request.Method.GET, memTypeUrl,
                    null, new MemberTypeSuccessListener(this), new MemberTypeErrorListener(this));
            RequestQueue memReq = VolleySingleton.getRequestQueue(getActivity());
            // The timeout is 60 s with one retry. Volley grows the retry's timeout by the
            // multiplier (60 s + 60 s × 1.0 = 120 s), so a request that never answers gives up
            // after about three minutes.
            memTypePostArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            memReq.add(memTypePostArrayRequest);

            if (AepsHelper.isNetworkAvailable(getActivity())) {
                String stateVinoUrl = ApiConfig.baseUrl + "statebind.aspx?";
                Request<?> memberVinoPostArrayRequest = new JsonArrayRequest(Request.Method.GET, stateVinoUrl,
                        null, new StateSuccessListener(this), new StateErrorListener(this));
                RequestQueue vinoReq = VolleySingleton.getRequestQueue(getActivity());
                memberVinoPostArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                vinoReq.add(memberVinoPostArrayRequest);
            } else {
                Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Looks up the selection by position, so memberTypeNames and memberTypeIds must line up
        // with the spinner's items. onClick compares the stored name against the placeholder
        // "Select Member Type *".
        memberTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                memberType = memberTypeNames[i];
                memberTypeId = memberTypeIds[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The name comes from the adapter's item text, but the id comes from stateIds at
                // the same position. The two sources must list states in the same order.
                stateName = adapterView.getItemAtPosition(i).toString();
                stateId = stateIds[i];

                if (AepsHelper.isNetworkAvailable(getActivity())) {
                    // Skipping the placeholder avoids a city request for "Select State *". Every
                    // real selection starts a new request. cityName is not reset, so it keeps the
                    // previously picked city until the user picks again.
                    if (!stateName.equalsIgnoreCase("Select State *")){
                        getCities(stateId);
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the city name is stored. onClick requires it to be non-empty and different
                // from "Select City *".
                cityName = adapterView.getItemAtPosition(i).toString();
                String selectedCityId = cityIds[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    /**
     * Requests the cities of one state by appending stateid as it is to the citybind query. The
     * response goes to CityListResponseListener together with this fragment. It checks the
     * connection again even though the state listener already has, and shows the offline toast if
     * there is none.
     */
    private void getCities(String stateid){
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            String memberVinoUrl = ApiConfig.baseUrl + "citybind.aspx?stateid=" + stateid;
            Request<?> memberVinoPostArrayRequest = new JsonArrayRequest(Request.Method.GET, memberVinoUrl,
                    null, new CityListResponseListener(this), new CityErrorListener(this));
            RequestQueue vinoReq = VolleySingleton.getRequestQueue(getActivity());
            memberVinoPostArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            vinoReq.add(memberVinoPostArrayRequest);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies all five text fields into the string fields, then validates in this order and stops
     * at the first failure: member type, first name, last name, state, city, zip, mobile, email
     * presence, email pattern, connection. A text problem sets an error on that field's layout,
     * focuses the field, and clears the errors of fields already passed. A spinner problem shows a
     * banner instead. For example, with everything chosen and filled but a zip of "56001", the zip
     * branch fires because 5 < 6.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.button1:
                firstName = nameField.getText().toString();
                lastName = lastNameField.getText().toString();
                zipCode = zipField.getText().toString();
                mobileNumber = mobileField.getText().toString();
                email = emailField.getText().toString();

                if (!memberType.equalsIgnoreCase("Select Member Type *") && !memberType.equalsIgnoreCase("")){
                    if (firstName.length() == 0) {
                        nameLayout.setError("*Please Fill in First Name");
                        nameField.requestFocus();
                    } else if (lastName.length() == 0) {
                        nameLayout.setErrorEnabled(false);
                        lastNameLayout.setError("*Please Fill in Last Name");
                        lastNameField.requestFocus();
                    } else if (!stateName.equalsIgnoreCase("Select State *") && !stateName.equalsIgnoreCase("")){
                        if (!cityName.equalsIgnoreCase("Select City *") && !cityName.equalsIgnoreCase("")){
                            // Only the length is tested: six or more characters of any kind pass.
                            if (zipCode.length() < 6) {
                                nameLayout.setErrorEnabled(false);
                                lastNameLayout.setErrorEnabled(false);
                                zipLayout.setError("*Please Fill in Zip Code");
                                zipField.requestFocus();
                            } else if (mobileNumber.equalsIgnoreCase("")) {
                                nameLayout.setErrorEnabled(false);
                                lastNameLayout.setErrorEnabled(false);
                                zipLayout.setErrorEnabled(false);
                                mobileLayout.setError("Please Enter Mobile Number");
                                mobileField.requestFocus();
                            } else if (mobileNumber.length() < 10) {
                                nameLayout.setErrorEnabled(false);
                                lastNameLayout.setErrorEnabled(false);
                                zipLayout.setErrorEnabled(false);
                                mobileLayout.setError("Please Enter 10-Digit Mobile Number");
                                mobileField.requestFocus();
                            } else if (email.length() == 0){
                                nameLayout.setErrorEnabled(false);
                                lastNameLayout.setErrorEnabled(false);
                                zipLayout.setErrorEnabled(false);
                                mobileLayout.setErrorEnabled(false);
                                emailLayout.setError("Please Enter Email-Id");
                                emailField.requestFocus();
                            } else {
                                // Uses the same pattern as the focus check, recomputed from the
                                // current text. An address edited after the last focus loss is
                                // therefore judged as it now stands.
                                Pattern mPattern = Pattern.compile("^([A-Za-z0-9_\\-\\.]){1,}\\@([A-Za-z0-9_\\-\\.]){1,}\\.([A-Za-z]){2,4}$");
                                Matcher mMatcher = mPattern.matcher(email);
                                emailValid = mMatcher.matches();
                                if (emailValid == false){
                                    emailLayout.setError("*Invalid Mail");
                                } else {
                                    // One more connection test; doRegistration tests the
                                    // connection again before building the request.
                                    if (AepsHelper.isNetworkAvailable(getActivity())) {
                                        doRegistration(firstName,lastName,stateName,cityName,zipCode,mobileNumber,email,memberTypeId,memberType);
                                    } else {
                                        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            // A spinner failure uses a banner rather than a field error. It clears
                            // the name errors because both names must be non-empty to reach this
                            // point.
                            AepsHelper.showErrorBanner(getActivity(), "Select City *");
                            nameLayout.setErrorEnabled(false);
                            lastNameLayout.setErrorEnabled(false);
                        }
                    } else {
                        AepsHelper.showErrorBanner(getActivity(), "Select State *");
                        nameLayout.setErrorEnabled(false);
                        lastNameLayout.setErrorEnabled(false);
                    }
                } else {
                    // A missing member type is checked first, and this branch clears no field
                    // errors.
                    AepsHelper.showErrorBanner(getActivity(), "Select Member Type *");
                }

                break;
        }
    }

    /**
     * Shows a blocking loader, percent-encodes every value, and sends the values as query
     * parameters of a GET to registration.aspx. Some parameters share names with fields. The
     * encoding rebinds only the parameters, so those fields keep the raw text. The loader dialog
     * is handed to both listeners, which are the only holders of it after this method returns.
     */
    private void doRegistration(String firstName,
                                String lastName,
                                String stateName,
                                String cityName,
                                String pinCode,
                                String phonenumber,
                                String memberEmail,
                                String membeR_ID,
                                String membeR_TYPE){

        if (AepsHelper.isNetworkAvailable(getActivity())) {
            // This overload shows an indeterminate dialog that the user cannot cancel, so it stays
            // up until code dismisses it. The custom layout replaces the default content, and the
            // two rings spin in opposite directions.
            final ProgressDialog dialog = ProgressDialog.show(getContext(), null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            ImageView outer = dialog.findViewById(R.id.outerRingClockImageView);
            outer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
            ImageView inner = dialog.findViewById(R.id.innerRingAntiClockImageView);
            inner.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));

            // Transparent background
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Percent-encode the values so they cannot add or alter query parameters
            firstName = Uri.encode(firstName);
            // Uri.encode leaves letters, digits and the marks _-!.~'()* as they are and escapes
            // everything else. For example, "Mary Ann" becomes Mary%20Ann and "a&b" becomes a%26b.
            lastName = Uri.encode(lastName);
            phonenumber = Uri.encode(phonenumber);
            memberEmail = Uri.encode(memberEmail);
            stateName = Uri.encode(stateName);
            cityName = Uri.encode(cityName);
            pinCode = Uri.encode(pinCode);
            membeR_ID = Uri.encode(membeR_ID);
            membeR_TYPE = Uri.encode(membeR_TYPE);

            // The parameter names are fixed. The value sent as Member_id is memberTypeId, which
            // onClick passes in that position.
            String url = ApiConfig.baseUrl + "registration.aspx?"
                    + "&FirstName=" + firstName + "&LastName=" + lastName + "&Mobileno=" + phonenumber + "&EmailId=" + memberEmail
                    + "&StateName=" + stateName + "&CityName=" + cityName + "&Zipcode=" + pinCode + "&Member_id=" + membeR_ID + "&Member_Type=" + membeR_TYPE;
            RegistrationSuccessListener registrationResponseListener = new RegistrationSuccessListener(this, dialog);
            RegistrationErrorListener responseErrorListener = new RegistrationErrorListener(this, dialog);
            Request<?> postArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, registrationResponseListener, responseErrorListener);
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            postArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            requestQueue.add(postArrayRequest);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
