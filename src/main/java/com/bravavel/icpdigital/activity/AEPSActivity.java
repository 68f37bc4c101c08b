package com.bravavel.icpdigital.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.listener.FinishClickListener;
import app.listener.MantraClickListener;
import app.listener.MorphoClickListener;
import app.location.LocationHelper;

/**
 * The AEPS screen: first the fingerprint device is chosen (Mantra or Morpho); then, as aepsStatus
 * says, either the service form (bank and service lists) or the agent registration form (profile
 * and bank list) is shown. AepsHelper fills both forms from the server.
 */
public class AEPSActivity extends AppCompatActivity {

    // "Approved", "Reject" or "New Registration".
    public String aepsStatus = "";
    public String selectedDevice = "";
    public String kycStatus = "";
    public String registrationStatus = "";

    public View serviceLayout;
    public View registrationLayout;
    public Dialog deviceDialog;

    // Service form.
    public SearchableSpinner aepsBankSpinner;
    public SearchableSpinner serviceSpinner;
    public String[] aepsBankNames;
    public String[] aepsBankIins;
    public String[] serviceNames;

    // Registration form.
    public TextView nameText, memberIdText, addressText, mobileText, cityStateText, zipText, emailText;
    public Spinner bankSpinner;
    public String[] bankNames;
    public String[] bankIfscCodes;
    public String agentName = "", mobileNumber = "", email = "", stateName = "", cityName = "", zipCode = "",
            shopName = "", panNumber = "", aadhaarNumber = "", address = "", beneficiaryName = "",
            beneficiaryAccountNumber = "", bankName = "", ifscCode = "";
    public String aadhaarImage = "", aadhaarBackImage = "", panImage = "", photoImage = "",
            shopInnerImage = "", shopOuterImage = "", checkImage = "";

    public double latitude, longitude;
    public String latitudeText = "", longitudeText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);

        serviceLayout = findViewById(R.id.lay_aeps_service);
        registrationLayout = findViewById(R.id.lay_aeps_registration);
        nameText = findViewById(R.id.txt_name_aeps);
        memberIdText = findViewById(R.id.txt_member_id_aeps);
        addressText = findViewById(R.id.txt_address_aeps);
        mobileText = findViewById(R.id.txt_mobile_aeps);
        cityStateText = findViewById(R.id.txt_city_state_aeps);
        zipText = findViewById(R.id.txt_zip_aeps);
        emailText = findViewById(R.id.txt_email_aeps);
        bankSpinner = findViewById(R.id.spinner_bank_aeps_registration);

        // The registration form and the transactions send the device's last position.
        LocationHelper locationHelper = new LocationHelper(this);
        if (locationHelper.hasLocation) {
            updateLocation(locationHelper.getLatitude(), locationHelper.getLongitude());
        }

        showDeviceDialog();
    }

    /**
     * The device choice: Mantra or Morpho; closing it leaves the screen.
     */
    public void showDeviceDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_aeps_device_layout, null);
        Button mantraButton = dialogView.findViewById(R.id.btn_mantra_device);
        Button morphoButton = dialogView.findViewById(R.id.btn_morpho_device);
        ImageView closeImage = dialogView.findViewById(R.id.img_close_device);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(dialogView);
        alert.setCancelable(false);
        deviceDialog = alert.create();
        mantraButton.setOnClickListener(new MantraClickListener(this));
        morphoButton.setOnClickListener(new MorphoClickListener(this));
        closeImage.setOnClickListener(new FinishClickListener(this));
        deviceDialog.show();
    }

    /**
     * Binds the service form; its lists are filled by AepsHelper.loadAepsBankList and loadAepsMenu.
     */
    public void initServiceView() {
        aepsBankSpinner = findViewById(R.id.spinner_bank_aeps_service);
        serviceSpinner = findViewById(R.id.spinner_service_aeps);
    }

    public void updateLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        latitudeText = String.valueOf(latitude);
        longitudeText = String.valueOf(longitude);
    }

    /**
     * Runs after the server accepted a deposit (AepsHelper.submitAepsDeposit) with its amount.
     */
    public class TransactionTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(String amount) {
            Toast.makeText(AEPSActivity.this, "Transaction of \u20B9 " + amount + " submitted", Toast.LENGTH_SHORT).show();
        }
    }
}
