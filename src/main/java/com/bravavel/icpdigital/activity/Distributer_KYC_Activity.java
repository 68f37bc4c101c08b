/*
 * Runs a two-page KYC form for a distributor: personal and bank details first, then seven document
 * photos, all sent together in one POST. On start it shows a loader and fires two Volley requests,
 * a profile prefill and a bank list, whose listeners receive this activity and fill its public
 * fields, the bank spinner and the bankName and bankCode arrays. Location comes from the fused
 * provider, either the last known fix or one fresh high-accuracy update. At submit a
 * LocationHelper fix is preferred, with the fused values as the fallback. Each photo button sets
 * photo_type before the camera or gallery is opened, and onActivityResult uses that tag to decide
 * which preview and which Base64 string receive the image.
 */
package com.bravavel.icpdigital.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import network.VolleySingleton;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import app.config.ApiConfig;
import app.location.LocationHelper;
import app.util.AepsHelper;
import app.util.BankSpinnerListener;
import app.util.DismissDialogOnErrorListener;
import app.util.KycFormFillResponseListener;
import app.util.KycParamsRequest;
import app.util.SilentErrorListener;
import app.util.StatusResponseListener;
import app.util.ToastErrorListener;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Objects;

/**
 * Holds all form state in fields so the click handler, the location callbacks, the activity
 * results and the request listeners built with this activity all see the same values.
 */
public class Distributer_KYC_Activity extends AppCompatActivity implements View.OnClickListener {

    private StateProgressBar stateProgressBar;
    /**
     * Current page index, where 0 is the personal and bank page and 1 is the document page; Next
     * and Previous change it and then redraw the pages.
     */
    private int step = 0;
    /**
     * Set on every submit to "Update" when AepsHelper.approvalStatus is "Reject", and to "Insert"
     * otherwise.
     */
    public String kycAction = "";

    /**
     * Kept so onResume can test provider state; the submit branch assigns it again before testing
     * GPS.
     */
    private LocationManager locationManager;

    /**
     * Written by the fused last-location task or by locationCallback; if neither ever delivers,
     * both stay 0.0 and submit sends them as "0.0".
     */
    private double latitude, longitude;
    private FusedLocationProviderClient locationClient;

    /**
     * Wrapping layouts that display validation errors; the validation chain shows an error on one
     * layout and switches errors off on the others.
     */
    TextInputLayout agentNameLayout,agentShopNameLayout,addressLayout,aadharLayout,panNumberLayout,banificiaryNameLayout,banificiaryAccountNumberLayout,ifscLayout;
    public TextInputEditText agentNameEdit,agentShopNameEdit,agentEmialEdit, agentMobileEdit,addressEdit,aadharEdit,panNumberEdit,banificiaryNameEdit,banificiaryAccountNumberEdit,ifscEdit,userIdEdit,agentCityEdit,agentPinCodeEdit;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when the
     * returned code equals it.
     */
    private int permissionRequestCode = 44;

    private static final int NO_INDEX = 0;

    /**
     * Tag for the document that the next picked or captured image belongs to; it must match one of
     * the strings tested in onActivityResult, compared case-insensitively, or the image is
     * dropped.
     */
    String photo_type = "";
    /**
     * Most recent decoded image; it is overwritten by every camera or gallery result.
     */
    private Bitmap selectedBitmap;

    /**
     * Preview images that show each document after it is picked, one for each photo_type tag.
     */
    private CircleImageView aadhar_img_front,aadhar_img_back,pan_img,profile_img, shop_inner_img,shop_outer_img,passbook_img;
    private Button btnBrowserAadharFront,btnBrowserAadharBack,btnBrowserPan,btnBrowserProfile,btnBrowserShopInner,btnBrowserShopOuter,btnBrowserPassbook,btnNext,btnPrevious,btnSubmit;

    public SearchableSpinner bankSpinner;

    /**
     * Base64 forms of the seven photos. An empty string means the photo has not been picked yet,
     * and submit refuses to send until every one is non-empty.
     */
    public String aadhar_f_Photo = "",aadhar_b_Photo = "",pan_photo = "",profile_Photo = "",shopInner_Photo = "",shop_Outer_Photo = "",passbook_Photo = "";

    /**
     * Plain-string copies of the form values. Most are read from the edit texts when Next is
     * pressed; latitudeStr and longituteStr are set only at submit and keep their value between
     * taps.
     */
    public String agentNameStr = "", shopNameStr = "", useerIdStr = "", addressStr = "", agentMobileStr = "", emailStr = "", cityStr = "", pinCodeStr = "", aadharStr = "",panNumberStr = "",beneficiaryNameStr = "",banificiaryAccountNumberStr = "", ifscStr = "",latitudeStr = "",longituteStr = "", stateStr = "";

    private ImageView img_back;

    /**
     * The two pages of the form; exactly one is visible at a time, depending on step.
     */
    private LinearLayout lin_PersonalInfo,lin_Document;

    /**
     * Bank name at the spinner's current position; the "Select Bank *" placeholder or an empty
     * string counts as no bank chosen.
     */
    public String selBankName = "";
    /**
     * Parallel arrays indexed by spinner position: the same index gives a bank's name and the code
     * copied into ifscStr.
     */
    public String[] bankName, bankCode;

    /**
     * Binds every view, starts the prefill and bank requests, shows the instruction dialog, wires
     * the click listeners, requests location and attaches the bank selection handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributer_kyc);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        agentNameLayout =(TextInputLayout) findViewById(R.id.til_agent_name_distributer_kyc_dist);
        agentShopNameLayout =(TextInputLayout) findViewById(R.id.til_agent_shop_name_distributer_kyc_dist);
        addressLayout =(TextInputLayout) findViewById(R.id.til_address_distributer_kyc_dist);
        aadharLayout =(TextInputLayout) findViewById(R.id.til_aadhar_distributer_kyc_dist);
        panNumberLayout =(TextInputLayout) findViewById(R.id.til_pan_number_distributer_kyc_dist);
        banificiaryNameLayout =(TextInputLayout) findViewById(R.id.til_banificiary_name_distributer_kyc_dist);
        banificiaryAccountNumberLayout =(TextInputLayout) findViewById(R.id.til_banificiary_account_number_distributer_kyc_dist);
        ifscLayout =(TextInputLayout) findViewById(R.id.til_ifsc_distributer_kyc_dist);

        agentNameEdit =(TextInputEditText) findViewById(R.id.edt_agent_name_distributer_kyc_dist);
        agentShopNameEdit =(TextInputEditText) findViewById(R.id.edt_agent_shop_name_distributer_kyc_dist);
        userIdEdit =(TextInputEditText) findViewById(R.id.edt_agent_useer_id_distributer_kyc_dist);
        agentMobileEdit =(TextInputEditText) findViewById(R.id.edt_agent_mobile_distributer_kyc_dist);
        addressEdit =(TextInputEditText) findViewById(R.id.edt_address_distributer_kyc_dist);
        agentCityEdit =(TextInputEditText) findViewById(R.id.edt_agent_city_distributer_kyc_dist);
        agentPinCodeEdit =(TextInputEditText) findViewById(R.id.edt_agent_pin_code_distributer_kyc_dist);
        agentEmialEdit =(TextInputEditText) findViewById(R.id.edt_email_distributer_kyc_dist);
        aadharEdit =(TextInputEditText) findViewById(R.id.edt_aadhar_distributer_kyc_dist);
        panNumberEdit =(TextInputEditText) findViewById(R.id.edt_pan_number_distributer_kyc_dist);
        banificiaryNameEdit =(TextInputEditText) findViewById(R.id.edt_banificiary_name_distributer_kyc_dist);
        banificiaryAccountNumberEdit =(TextInputEditText) findViewById(R.id.edt_banificiary_account_number_distributer_kyc_dist);
        ifscEdit =(TextInputEditText) findViewById(R.id.edt_ifsc_distributer_kyc_dist);

        bankSpinner= (SearchableSpinner) findViewById(R.id.sp_bank_register_distributer_kyc_dist);

        aadhar_img_front = (CircleImageView) findViewById(R.id.aadhar_img_front_distributer_kyc_dist);
        aadhar_img_back = (CircleImageView) findViewById(R.id.aadhar_img_back_distributer_kyc_dist);
        pan_img = (CircleImageView) findViewById(R.id.pancard_img_distributer_kyc_dist);
        profile_img = (CircleImageView) findViewById(R.id.profile_img_distributer_kyc_dist);
        shop_inner_img = (CircleImageView) findViewById(R.id.img_shop_inner_distributer_kyc_dist);
        shop_outer_img = (CircleImageView) findViewById(R.id.img_shop_outer_distributer_kyc_dist);
        passbook_img = (CircleImageView) findViewById(R.id.img_passbook_check_distributer_kyc_dist);
        btnBrowserAadharFront = (Button) findViewById(R.id.btn_browser_aadhar_front_distributer_kyc_dist);
        btnBrowserAadharBack = (Button) findViewById(R.id.btn_browser_aadhar_back_distributer_kyc_dist);
        btnBrowserPan = (Button) findViewById(R.id.btn_browser_pancard_distributer_kyc_dist);
        btnBrowserProfile = (Button) findViewById(R.id.btn_browser_profile_photo_distributer_kyc_dist);
        btnBrowserShopInner = (Button) findViewById(R.id.btn_browser_shop_inner_photo_distributer_kyc_dist);
        btnBrowserShopOuter = (Button) findViewById(R.id.btn_browser_shop_outer_photo_distributer_kyc_dist);
        btnBrowserPassbook = (Button) findViewById(R.id.btn_browser_passbook_check_photo_distributer_kyc_dist);
        btnNext = (Button) findViewById(R.id.btn_next_distributer_kyc_dist);
        btnPrevious = (Button) findViewById(R.id.btn_previous_distributer_kyc_dist);
        btnSubmit = (Button) findViewById(R.id.btn_submit_distributer_kyc_dist);
        img_back = (ImageView) findViewById(R.id.img_back_distributer_kyc_dist);

        stateProgressBar = (StateProgressBar) findViewById(R.id.statprogress_bar_distributer_kyc_dist);
        lin_PersonalInfo = (LinearLayout) findViewById(R.id.lay_personal_information_distributer_kyc_dist);
        lin_Document = (LinearLayout) findViewById(R.id.lay_document_distributer_kyc_dist);
        LinearLayout lay_buttons = (LinearLayout) findViewById(R.id.lay_buttons_distributer_kyc_dist);

        // Only the prefill request is gated on connectivity; the bank list request below is queued
        // either way.
        if (AepsHelper.isNetworkAvailable(Distributer_KYC_Activity.this)) {

            // An indeterminate ProgressDialog with a custom layout whose outer ring spins
            // clockwise and inner ring anticlockwise; it is handed to both listeners so either
            // success or failure can close it.
            final ProgressDialog loading = ProgressDialog.show(this, null, null, true);
            loading.setContentView(R.layout.custom_loader);
            ImageView innerRing = loading.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRingImageview = loading.findViewById(R.id.outerRingClockImageView);

            Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);

            outerRingImageview.startAnimation(rotateAnim);

            Animation antiRotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise);

            innerRing.startAnimation(antiRotateAnim);
            // ColorDrawable(0) is a fully transparent colour, so only the rings are visible and
            // not the dialog's own frame.
            Objects.requireNonNull(loading.getWindow()).setBackgroundDrawable(new ColorDrawable(0));


            StringBuilder formFillUpUrl = new StringBuilder();
            // Builds a GET query on the profile endpoint from the fixed ClientIDs value and the
            // member id and tpass and cpass values held in AepsHelper.
            formFillUpUrl.append(ApiConfig.baseUrl).append("profile.aspx?").append("ClientIDs=").append("18").append("&MemberId=").append(AepsHelper.memberId).append("&tpass=").append(AepsHelper.tpassword).append("&cpass=").append(AepsHelper.cpassword);

            // Expects a JSON array in response; KycFormFillResponseListener is given the loader
            // and this activity, and ToastErrorListener receives the same pair for failures.
            Request<?> formFillUpRequest = new JsonArrayRequest(Request.Method.GET, String.valueOf(formFillUpUrl), null, new KycFormFillResponseListener(loading, Distributer_KYC_Activity.this), new ToastErrorListener(loading, Distributer_KYC_Activity.this));
            // Timeout 60000 ms with one retry and backoff multiplier 1.0. Volley adds timeout
            // times multiplier on each retry, so the second attempt waits 60000 + 60000 = 120000
            // ms.
            VolleySingleton.getInstance(Distributer_KYC_Activity.this).add(formFillUpRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f)));
        }else {
            Toast.makeText(Distributer_KYC_Activity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        StringBuilder bankUrl = new StringBuilder();

        bankUrl.append(ApiConfig.baseUrl).append("masterbankifsc.aspx?").append("MobileNo=").append(AepsHelper.phone).append("&Tpass=").append(AepsHelper.tpassword);

        // Errors from the bank list are dropped silently, so on failure the spinner is left as the
        // listener leaves it and the user sees no message.
        Request<?> bankRequest = new JsonObjectRequest(Request.Method.GET, String.valueOf(bankUrl), null,  new BankSpinnerListener(Distributer_KYC_Activity.this), new SilentErrorListener());
        VolleySingleton.getInstance(Distributer_KYC_Activity.this).add(bankRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f)));


        AepsHelper.showKycInstructionDialog(Distributer_KYC_Activity.this);


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Page 0 has nothing to go back to, so Previous starts disabled; the Next and Previous
        // handlers enable and disable it again.
        btnPrevious.setEnabled(false);
        // set listener
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnBrowserAadharFront.setOnClickListener(this);
        btnBrowserAadharBack.setOnClickListener(this);
        btnBrowserPan.setOnClickListener(this);
        btnBrowserProfile.setOnClickListener(this);
        btnBrowserShopInner.setOnClickListener(this);
        btnBrowserShopOuter.setOnClickListener(this);
        btnBrowserPassbook.setOnClickListener(this);
        img_back.setOnClickListener(this);

        //create the google API client
        locationClient = new FusedLocationProviderClient(this);
        requestLocation();

        // On selection, copies the bank name and code at the same index. The placeholder hides the
        // IFSC field and clears ifscStr; any real bank shows its code in ifscEdit, which Next
        // reads back, so a hand-edited IFSC replaces the spinner's code.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selBankName= bankName[position];
                ifscStr = bankCode[position];

                if (selBankName.equalsIgnoreCase("Select Bank *")){
                    ifscLayout.setVisibility(View.GONE);
                    ifscStr = "";
                }else {
                    ifscLayout.setVisibility(View.VISIBLE);
                    ifscEdit.setText(ifscStr);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Follows one of three paths: without both permissions it asks for them; with permissions but
     * no provider on, it sends the user to GPSActivity; otherwise it asks for the last fix and
     * falls back to a single fresh update.
     */
    private void requestLocation()
    {
        if (hasLocationPermission()) {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Either the GPS or the network provider being on is enough here, whereas submit later
            // insists on GPS.
            boolean status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );

            if (status) {
                locationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> locationTask)
                    {
                        // A failed task is treated the same as a missing last fix; both lead to a
                        // one-shot update request instead.
                        Location location = locationTask.isSuccessful() ? locationTask.getResult() : null;
                        if (location == null){
                            requestNewLocationData();
                        }else{
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                });
            }else {
                Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, GPSActivity.class));
            }
        } else {
            // Asks for coarse and fine location together; the answer arrives in
            // onRequestPermissionsResult with permissionRequestCode.
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, permissionRequestCode);
        }
    }

    /**
     * Only the first grant result is inspected; requestLocation then checks both permissions again
     * before it reads any location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    /**
     * Also runs right after onCreate, so on a first start with permission already held and a
     * provider on, the last-location lookup is made twice.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // With location still off, coming back opens no settings again: onCreate and submit ask.
        if(hasLocationPermission() && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))){
            requestLocation();
        }
    }

    /**
     * True only when both coarse and fine location are granted; either one missing counts as no
     * permission.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Helper method to perform a new location update
     */
    public void requestNewLocationData() {
        // With interval 0 and fastest interval 0, the first fix is delivered as soon as one is
        // available, and setNumUpdates(1) ends the subscription after that single result.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Looper.myLooper() is the thread calling this method; it is called from the Task
        // completion listener, which runs on the main thread, so the callback is delivered there.
        locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Receives the single update requested above and stores it in the shared latitude and
     * longitude fields that submit falls back to.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_back_distributer_kyc_dist:
                finish();
                break;
            // step is raised only while below 1, so from page 0 one press moves to 1 and runs the
            // checks below, and further presses stay at 1.
            case R.id.btn_next_distributer_kyc_dist:

                if (step < 1){
                    step = step + 1;
                }


                if (step == 0) {
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    btnPrevious.setEnabled(false);
                    lin_PersonalInfo.setVisibility(View.VISIBLE);
                    lin_Document.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);

                } else if (step == 1) {
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    btnPrevious.setEnabled(true);

                    // Captures the text fields at the moment Next is pressed; mobile, email, city,
                    // PIN and user id are not read or checked here.
                    agentNameStr = agentNameEdit.getText().toString(); shopNameStr = agentShopNameEdit.getText().toString(); addressStr = addressEdit.getText().toString(); aadharStr = aadharEdit.getText().toString(); panNumberStr = panNumberEdit.getText().toString(); beneficiaryNameStr = banificiaryNameEdit.getText().toString(); banificiaryAccountNumberStr = banificiaryAccountNumberEdit.getText().toString(); ifscStr= ifscEdit.getText().toString();

                    // The checks run in a fixed order and stop at the first that fails. That field
                    // gets the error and focus while the other layouts have errors switched off,
                    // so one message shows at a time; text made only of spaces is not empty and
                    // passes.
                    if (agentNameStr.equalsIgnoreCase("")){
                        agentNameLayout.setError("Enter Agent Name");
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        agentNameEdit.requestFocus();

                    }else if (shopNameStr.equalsIgnoreCase("")){
                        agentShopNameLayout.setError("Enter Shop Name");
                        agentNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        agentShopNameEdit.requestFocus();

                    }else if (addressStr.equalsIgnoreCase("")){
                        addressLayout.setError("Enter Address");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        addressEdit.requestFocus();

                    }else if (aadharStr.equalsIgnoreCase("")){
                        aadharLayout.setError("Enter Aadhar Number");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        aadharEdit.requestFocus();
                    }else if (aadharStr.length() < 12){
                        aadharLayout.setError("Enter 12-Digit Aadhar Number");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        aadharEdit.requestFocus();
                    }else if (panNumberStr.equalsIgnoreCase("")){
                        panNumberLayout.setError("Enter PAN Number");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        panNumberEdit.requestFocus();
                    }else if (panNumberStr.length() < 10){
                        panNumberLayout.setError("Enter 10-Digit PAN Number");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        panNumberEdit.requestFocus();
                    }else if (beneficiaryNameStr.equalsIgnoreCase("")){
                        banificiaryNameLayout.setError("Enter Banificiary Name");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        banificiaryNameEdit.requestFocus();
                    }else if (banificiaryAccountNumberStr.equalsIgnoreCase("")){
                        banificiaryAccountNumberLayout.setError("Enter Banificiary Account Number");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);
                        banificiaryAccountNumberEdit.requestFocus();
                    }else if (selBankName.equalsIgnoreCase("Select Bank *") || selBankName.equalsIgnoreCase("")){
                        AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select Bank");

                    }else if (ifscStr.equalsIgnoreCase("")){
                        ifscLayout.setError("Not Valid IFSC Code");
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscEdit.requestFocus();
                    }else {
                        agentNameLayout.setErrorEnabled(false);
                        agentShopNameLayout.setErrorEnabled(false);
                        addressLayout.setErrorEnabled(false);
                        aadharLayout.setErrorEnabled(false);
                        panNumberLayout.setErrorEnabled(false);
                        banificiaryNameLayout.setErrorEnabled(false);
                        banificiaryAccountNumberLayout.setErrorEnabled(false);
                        ifscLayout.setErrorEnabled(false);

                        lin_PersonalInfo.setVisibility(View.GONE);
                        lin_Document.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.btn_previous_distributer_kyc_dist:
                // Goes back one page and redraws it; from page 1 this returns to the personal page
                // and disables Previous again.
                step--;

                if (step == 0) {
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    btnPrevious.setEnabled(false);
                    lin_PersonalInfo.setVisibility(View.VISIBLE);
                    lin_Document.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);

                } else if (step == 1) {
                    stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    btnPrevious.setEnabled(true);
                    lin_PersonalInfo.setVisibility(View.GONE);
                    lin_Document.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_submit_distributer_kyc_dist:

                // Photos are checked in the order of the page, and the banner names the first one
                // still missing.
                if (aadhar_f_Photo.equalsIgnoreCase("")){
                    AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select Aadhar Card Front Photo");
                }else if (aadhar_b_Photo.equalsIgnoreCase("")){
                    AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select Aadhar Card Back Photo");
                }else if (pan_photo.equalsIgnoreCase("")){
                    AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select PAN Card Photo");
                }else if (profile_Photo.equalsIgnoreCase("")){
                    AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select User Profile Photo");
                }else if (shopInner_Photo.equalsIgnoreCase("")){
                    AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select Shop Inner Photo");
                }else if (shop_Outer_Photo.equalsIgnoreCase("")){
                    AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select Shop Outer Photo");
                }else if (passbook_Photo.equalsIgnoreCase("")){
                    AepsHelper.showErrorBanner(Distributer_KYC_Activity.this,"Select Passbook/Cheque Photo");
                }else {

                    if (AepsHelper.isNetworkAvailable(Distributer_KYC_Activity.this)) {

                        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        assert locationManager != null;
                        // Only GPS is accepted at submit. With GPS off the system location
                        // settings open and the method returns, so the user must press Submit
                        // again after coming back.
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            return;
                        }else {

                            // A fix from LocationHelper overrides the stored strings; without one,
                            // the strings keep any earlier value, and when they are still empty
                            // the fused values are used below.
                            LocationHelper locationHelper = new LocationHelper(Distributer_KYC_Activity.this);
                            if (locationHelper.hasLocation ) {
                                latitudeStr = String.valueOf(locationHelper.getLatitude());
                                longituteStr = String.valueOf(locationHelper.getLongitude());
                            }

                            if (AepsHelper.isNetworkAvailable(Distributer_KYC_Activity.this)) {

                                final ProgressDialog loading = ProgressDialog.show(this, null, null, true);
                                loading.setContentView(R.layout.custom_loader);
                                ImageView innerRing = loading.findViewById(R.id.innerRingAntiClockImageView);
                                ImageView outerRingImageview = loading.findViewById(R.id.outerRingClockImageView);

                                Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);

                                outerRingImageview.startAnimation(rotateAnim);

                                Animation antiRotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise);

                                innerRing.startAnimation(antiRotateAnim);
                                Window window = loading.getWindow();
                                Objects.requireNonNull(window);
                                window.setBackgroundDrawable(new ColorDrawable(0));

                                try {

                                    if (AepsHelper.approvalStatus.equalsIgnoreCase("Reject")){
                                        kycAction = "Update";
                                    }else {
                                        kycAction = "Insert";
                                    }

                                    // fall back to the fused location when the helper gave none
                                    if (latitudeStr.equalsIgnoreCase("")){
                                        // If the fused provider never delivered either, latitude
                                        // is still 0.0 and is sent as "0.0".
                                        latitudeStr = String.valueOf(latitude);
                                    }

                                    if (longituteStr.equalsIgnoreCase("")){
                                        longituteStr = String.valueOf(longitude);
                                    }

                                    // POSTs to the distributor KYC endpoint.
                                    // StatusResponseListener gets the loader and this activity for
                                    // the response, and DismissDialogOnErrorListener closes the
                                    // loader on failure; the activity's public fields carry the
                                    // form, location, action and photo strings.
                                    KycParamsRequest kycParamsRequest = new KycParamsRequest(Request.Method.POST, ApiConfig.baseUrl+"distributorky.aspx?", new StatusResponseListener(loading, Distributer_KYC_Activity.this), new DismissDialogOnErrorListener(loading),Distributer_KYC_Activity.this);
                                    com.android.volley.RequestQueue requestQueue = VolleySingleton.getInstance(Distributer_KYC_Activity.this);
                                    // Same retry policy as the start-up requests: two attempts,
                                    // timing out at 60000 ms and then 120000 ms.
                                    kycParamsRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                                    requestQueue.add(kycParamsRequest);

                                } catch (Exception ignored) {}
                            }else {
                                Toast.makeText(Distributer_KYC_Activity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }else {
                        Toast.makeText(Distributer_KYC_Activity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Each photo button only sets the tag and opens the picker; the image is stored later,
            // in onActivityResult, under whatever tag is set when the result arrives.
            case R.id.btn_browser_aadhar_front_distributer_kyc_dist:
                photo_type = "Aadhar";
                showImagePickerDialog();
                break;
            case R.id.btn_browser_aadhar_back_distributer_kyc_dist:
                photo_type = "Aadhar_Back";
                showImagePickerDialog();
                break;
            case R.id.btn_browser_pancard_distributer_kyc_dist:
                photo_type = "Pancard";
                showImagePickerDialog();
                break;
            case R.id.btn_browser_profile_photo_distributer_kyc_dist:
                photo_type = "Profile";
                showImagePickerDialog();
                break;
            case R.id.btn_browser_shop_inner_photo_distributer_kyc_dist:
                photo_type = "Shop_Inner";
                showImagePickerDialog();
                break;
            case R.id.btn_browser_shop_outer_photo_distributer_kyc_dist:
                photo_type = "Shop_Outer";
                showImagePickerDialog();
                break;
            case R.id.btn_browser_passbook_check_photo_distributer_kyc_dist:
                photo_type = "Passbook_Check";
                showImagePickerDialog();
                break;
        }
    }

    /**
     * Item 0 hands the camera capture to AepsHelper with request code 2, and the file it writes is
     * read back from AepsHelper.tempPhotoPath. Item 1 opens the system image picker with request
     * code 1.
     */
    private void showImagePickerDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Distributer_KYC_Activity.this);
        builder.setTitle("Select Action");
        builder.setItems(new String[]{"Capture photo from camera", "Choose photo from gallery"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        AepsHelper.dispatchTakePicture(Distributer_KYC_Activity.this,2);
                        break;
                    case 1:
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                        break;
                }
            }
        });

        builder.show();

    }

    /**
     * Request code 1 is the gallery, which delivers a content URI in data; code 2 is the camera,
     * whose image is a file on disk. Both paths store the image by photo_type in the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("sdfkjjhsdf-"+requestCode+"-"+resultCode+"-"+data);

        switch (requestCode) {
            case 1:
                // resultCode is not tested here; a cancelled pick normally returns null data,
                // which this check skips.
                if (requestCode == 1 && data != null) {

                    try {
                        // Loads the full-size image from the returned URI; an IOException leaves
                        // the photo string unchanged and shows a "Failed!" toast.
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                        // Shows the image in the matching preview and stores its Base64 form; a
                        // non-empty string is what lets submit accept this photo. A tag matching
                        // none of these stores nothing.
                        if (photo_type.equalsIgnoreCase("Aadhar")) {
                            aadhar_img_front.setImageBitmap(selectedBitmap);
                            aadhar_f_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Aadhar_Back")){
                            aadhar_img_back.setImageBitmap(selectedBitmap);
                            aadhar_b_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Pancard")){
                            pan_img.setImageBitmap(selectedBitmap);
                            pan_photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Profile")){
                            profile_img.setImageBitmap(selectedBitmap);
                            profile_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Shop_Inner")){
                            shop_inner_img.setImageBitmap(selectedBitmap);
                            shopInner_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Shop_Outer")){
                            shop_outer_img.setImageBitmap(selectedBitmap);
                            shop_Outer_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Passbook_Check")){
                            passbook_img.setImageBitmap(selectedBitmap);
                            passbook_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Distributer_KYC_Activity.this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // Any result other than cancelled is accepted, and the image is read from the path
                // AepsHelper recorded when it launched the camera.
                if(requestCode == 2 && resultCode != RESULT_CANCELED) {

                    try {
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                        // Decode the captured image file into a Bitmap
                        selectedBitmap = BitmapFactory.decodeFile(AepsHelper.tempPhotoPath, bmOptions);

                        if (photo_type.equalsIgnoreCase("Aadhar")) {
                            aadhar_img_front.setImageBitmap(selectedBitmap);
                            aadhar_f_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Aadhar_Back")){
                            aadhar_img_back.setImageBitmap(selectedBitmap);
                            aadhar_b_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Pancard")){
                            pan_img.setImageBitmap(selectedBitmap);
                            pan_photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Profile")){
                            profile_img.setImageBitmap(selectedBitmap);
                            profile_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Shop_Inner")){
                            shop_inner_img.setImageBitmap(selectedBitmap);
                            shopInner_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Shop_Outer")){
                            shop_outer_img.setImageBitmap(selectedBitmap);
                            shop_Outer_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        } else if (photo_type.equalsIgnoreCase("Passbook_Check")){
                            passbook_img.setImageBitmap(selectedBitmap);
                            passbook_Photo = AepsHelper.bitmapToBase64(selectedBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

}
