/*
 * Collects a person's details for registration, checks the fields in a fixed order, and sends them
 * to the server as a GET query. The mobile number comes from the launching intent and is shown
 * read-only; the other values are read from their inputs when the add button is pressed. The first
 * empty or short field gets an error and the others are cleared. Once every field passes and the
 * device is online, a spinning loader dialog is shown and a Volley string request is queued. The
 * response and error listeners are each given that dialog.
 */
package com.bravavel.icpdigital.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import app.config.ApiConfig;
import app.util.AepsHelper;
import app.util.ErrorCodeResponseListener;
import app.util.DialogErrorListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import java.util.Objects;

/**
 * Handles its own clicks for the back image and the add button.
 */
public class Member_Register_Money_Transfer_Activity extends AppCompatActivity implements View.OnClickListener{

    public ImageView backImage;
    public TextInputLayout mobileLayout,firstNameLayout,lastNameLayout,pinCodeLayout,cityLayout,addressLayout;
    public TextInputEditText mobileEdit,firstNameEdit,lastNameEdit,pinCodeEdit,cityEdit,addressEdit;
    public Button addButton;

    /**
     * These start empty and are overwritten from the inputs on each add press. The encoding step
     * reassigns four of them, but the next press rereads the inputs, so no value is ever encoded
     * twice.
     */
    public String mobileNumber = "", firstName = "", lastName = "", pinCode = "", city = "", address = "";

    @Override
    public void onClick(View v) {
        // Only two view ids are handled; clicks on any other view do nothing.
        switch (v.getId()) {

            case R.id.img_back:
                // Closes the screen without sending anything.
                finish();
                break;

            case R.id.btn_add_member:

                // mobileNumber is not reread here; it keeps the value taken from the intent in
                // onCreate.
                firstName = firstNameEdit.getText().toString();
                lastName = lastNameEdit.getText().toString();
                pinCode = pinCodeEdit.getText().toString();
                city = cityEdit.getText().toString();
                address = addressEdit.getText().toString();


                // The checks run in this order and stop at the first failure: first name, last
                // name, city, pin code, pin length, address. An equalsIgnoreCase comparison with
                // an empty string matches only an empty string, so a field holding spaces passes.
                if (firstName.equalsIgnoreCase("")) {
                    firstNameLayout.setError("Enter First Name");
                    // Disabling the other layouts' errors clears messages left by an earlier
                    // press, so only one field is flagged at a time.
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    firstNameEdit.setFocusable(true);
                }else if (lastName.equalsIgnoreCase("")) {
                    lastNameLayout.setError("Enter Last Name");
                    firstNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    lastNameEdit.setFocusable(true);
                }else if (city.equalsIgnoreCase("")) {
                    cityLayout.setError("Enter City Name");
                    lastNameLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    cityEdit .setFocusable(true);
                }else if (pinCode.equalsIgnoreCase("")) {
                    pinCodeLayout.setError("Enter Pin Code");
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    pinCodeEdit.setFocusable(true);
                }else if (pinCode.length() < 6) {
                    pinCodeLayout.setError("Enter 6-Digit Pin Code");
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    pinCodeEdit .setFocusable(true);
                }else if (address.equalsIgnoreCase("")) {
                    addressLayout.setError("Enter Address");
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    firstNameLayout.setErrorEnabled(false);
                    addressEdit.setFocusable(true);
                }else {
                    // Every field passed, so all errors are cleared before sending.
                    firstNameLayout.setErrorEnabled(false);
                    lastNameLayout.setErrorEnabled(false);
                    cityLayout.setErrorEnabled(false);
                    pinCodeLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);


                    // When offline, the inputs keep their text and nothing is sent.
                    if (!AepsHelper.isNetworkAvailable(Member_Register_Money_Transfer_Activity.this)) {
                        Toast.makeText(Member_Register_Money_Transfer_Activity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    } else {


                        // An indeterminate dialog whose content is swapped for the two-ring
                        // custom_loader layout. The response and error listeners receive it so
                        // they can dismiss it.
                        final ProgressDialog pDialog = ProgressDialog.show(Member_Register_Money_Transfer_Activity.this,null,null,true);
                        pDialog.setContentView(R.layout.custom_loader);

                        ImageView imageClock = (ImageView)pDialog.findViewById(R.id.outerRingClockImageView);
                        ImageView imageAntiClock = (ImageView)pDialog.findViewById(R.id.innerRingAntiClockImageView);

                        Animation a1 = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);
                        imageClock.startAnimation(a1);
                        Animation a2 = AnimationUtils.loadAnimation(Member_Register_Money_Transfer_Activity.this, R.anim.rotate_anticlockwise);
                        imageAntiClock.startAnimation(a2);
                        Objects.requireNonNull(pDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // percent-encode user input for the query string (spaces become %20)
                        firstName = Uri.encode(firstName);
                        lastName = Uri.encode(lastName);
                        address = Uri.encode(address);
                        city = Uri.encode(city);

                        // Builds the query by plain concatenation in this order: the member id and
                        // tpassword from AepsHelper statics, the intent's mobile number, the
                        // encoded names, address and city, the fixed state fields, then the pin
                        // code as typed.
                        String registrationUrl = new StringBuilder().append(ApiConfig.baseUrl).append("moneyregistration.aspx?").append("memberid=")
                                .append(AepsHelper.memberId).append("&tpass=").append(AepsHelper.tpassword).append("&Mobile_no=").append(mobileNumber)
                                .append("&firstname=").append(firstName).append("&lastname=").append(lastName).append("&Address=")
                                .append(address).append("&City=").append(city)
                                .append("&State_code=19&State_name=Rajasthan&Pin_code=").append(pinCode).toString();

                        // The raw string reply goes to ErrorCodeResponseListener, which also
                        // receives this activity; failures go to DialogErrorListener.
                        Request request = new StringRequest(Request.Method.GET, registrationUrl,  new ErrorCodeResponseListener(pDialog, Member_Register_Money_Transfer_Activity.this),
                                new DialogErrorListener(pDialog));

                        RequestQueue queue = VolleySingleton.getRequestQueue(this);
                        // Sets a 60 s first timeout and one retry. The 1.0 multiplier doubles the
                        // timeout to 120 s for the retry, so up to about 180 s can pass before the
                        // error listener fires.
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                        queue.add(request);
                    }

                }

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member__register__money__transfer_);

        // Requires a theme that provides a support action bar, since the result is used without a
        // null check.
        getSupportActionBar().hide();

        backImage = (ImageView)findViewById(R.id.img_back);
        mobileLayout = (TextInputLayout)findViewById(R.id.til_mobile_number);
        firstNameLayout = (TextInputLayout)findViewById(R.id.til_f_name);
        lastNameLayout = (TextInputLayout)findViewById(R.id.til_l_name);
        pinCodeLayout = (TextInputLayout)findViewById(R.id.til_pin_code);
        cityLayout = (TextInputLayout)findViewById(R.id.til_city);
        addressLayout= (TextInputLayout)findViewById(R.id.til_address);
        mobileEdit = (TextInputEditText)findViewById(R.id.edt_mobile);
        firstNameEdit = (TextInputEditText)findViewById(R.id.edt_f_name);
        lastNameEdit = (TextInputEditText)findViewById(R.id.edt_l_name);
        pinCodeEdit = (TextInputEditText)findViewById(R.id.edt_pin_code);
        cityEdit = (TextInputEditText)findViewById(R.id.edt_city);
        addressEdit= (TextInputEditText)findViewById(R.id.edt_address);
        addButton = (Button)findViewById(R.id.btn_add_member);

        // Get From Bundle....
        mobileNumber = getIntent().getExtras().getString("mobile_number");
        // The launching intent must carry extras with mobile_number, because getExtras() above is
        // dereferenced directly.
        mobileEdit.setText(mobileNumber);
        // Disabled so the number from the intent can't be edited; onClick sends that stored value,
        // not the field's text.
        mobileLayout.setEnabled(false);



        // Listeners are set last, after every view is found and mobileNumber is set, so no click
        // can reach a field that is still null.
        backImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }
}
