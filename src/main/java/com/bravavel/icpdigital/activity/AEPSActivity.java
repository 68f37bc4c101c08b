/*
 * Runs an AEPS session in steps: onCreate binds the views and records the last known location,
 * loadAgentStatus fetches the agent's status and opens the device dialog, and from there a form is
 * set up. A service submit either posts an express deposit through AepsHelper or starts the RD
 * capture intent; onActivityResult passes a good PID block to sendTransaction, and showReceipt
 * prints the accepted answer. State passes between these steps only through the public fields, so
 * the selections saved in submitService are what sendTransaction sends and showReceipt prints.
 */
package com.bravavel.icpdigital.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.kyc.model.PidOptionsConfig;

import app.listener.FinishClickListener;
import app.listener.MantraClickListener;
import app.listener.MorphoClickListener;
import app.location.LocationHelper;
import app.util.AepsHelper;
import app.util.NoOpErrorHandler;
import network.VolleySingleton;

/**
 * The AEPS screen: first the fingerprint device is chosen (Mantra or Morpho); then, as aepsStatus
 * says, either the service form (bank and service lists) or the agent registration form (profile
 * and bank list) is shown. AepsHelper fills both forms from the server.
 */
public class AEPSActivity extends AppCompatActivity {

    /** The UIDAI RD service's fingerprint capture, which the chosen device's service answers. */
    public static final String RD_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    /**
     * Ties the capture result back in onActivityResult; results with other request codes are
     * ignored there.
     */
    public static final int CAPTURE_REQUEST = 1001;

    // "Approved", "Reject" or "New Registration".
    public String aepsStatus = "";
    /**
     * Starts empty; sent as the Device parameter and named in the RD-service toast.
     */
    public String selectedDevice = "";
    /**
     * Copied from aepsStatus when the status answer is accepted.
     */
    public String kycStatus = "";
    public String registrationStatus = "";

    public View serviceLayout;
    public View registrationLayout;
    public Dialog deviceDialog;

    // Service form.
    public SearchableSpinner aepsBankSpinner;
    public SearchableSpinner serviceSpinner;
    /**
     * aepsBankNames and aepsBankIins are parallel arrays indexed by the bank spinner position, so
     * both must match its items in length and order.
     */
    public String[] aepsBankNames;
    public String[] aepsBankIins;
    public String[] serviceNames;

    // Registration form.
    public TextView nameText, memberIdText, addressText, mobileText, cityStateText, zipText, emailText;
    public Spinner bankSpinner;
    /**
     * bankNames and bankIfscCodes run parallel to the registration bank spinner's items; position
     * 0 counts as no choice.
     */
    public String[] bankNames;
    public String[] bankIfscCodes;
    /**
     * Registration values start as empty strings, so any that are not filled are empty rather than
     * null.
     */
    public String agentName = "", mobileNumber = "", email = "", stateName = "", cityName = "", zipCode = "",
            shopName = "", panNumber = "", aadhaarNumber = "", address = "", beneficiaryName = "",
            beneficiaryAccountNumber = "", bankName = "", ifscCode = "";
    public String aadhaarImage = "", aadhaarBackImage = "", panImage = "", photoImage = "",
            shopInnerImage = "", shopOuterImage = "", checkImage = "";

    /**
     * The numeric pair goes to the deposit call and the text pair to the transaction; with no
     * location at start they stay 0 and empty.
     */
    public double latitude, longitude;
    public String latitudeText = "", longitudeText = "";

    public EditText aadhaarEdit, customerMobileEdit, amountEdit;
    public EditText shopNameEdit, panEdit, agentAadhaarEdit, agentAddressEdit, beneficiaryNameEdit, accountNumberEdit;
    public View receiptLayout;
    public TextView receiptText;
    /**
     * Set by submitService before capture and read again by sendTransaction and showReceipt, so
     * they describe the request the receipt belongs to.
     */
    public String selectedService = "", selectedBank = "", selectedIin = "";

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
        aadhaarEdit = findViewById(R.id.edt_aadhaar_aeps);
        customerMobileEdit = findViewById(R.id.edt_mobile_aeps);
        amountEdit = findViewById(R.id.edt_amount_aeps);
        receiptLayout = findViewById(R.id.lay_aeps_receipt);
        receiptText = findViewById(R.id.txt_receipt_aeps);
        shopNameEdit = findViewById(R.id.edt_shop_name_aeps);
        panEdit = findViewById(R.id.edt_pan_aeps);
        agentAadhaarEdit = findViewById(R.id.edt_agent_aadhaar_aeps);
        agentAddressEdit = findViewById(R.id.edt_agent_address_aeps);
        beneficiaryNameEdit = findViewById(R.id.edt_beneficiary_name_aeps);
        accountNumberEdit = findViewById(R.id.edt_account_number_aeps);
        // Both submit buttons are live before any list is loaded; the null checks in submitService
        // and submitRegistration handle an early press.
        findViewById(R.id.btn_submit_aeps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitService();
            }
        });
        findViewById(R.id.btn_register_aeps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });

        // The registration form and the transactions send the device's last position.
        LocationHelper locationHelper = new LocationHelper(this);
        // Without a known position nothing is set, and the zero and empty defaults are what get
        // sent.
        if (locationHelper.hasLocation) {
            updateLocation(locationHelper.getLatitude(), locationHelper.getLongitude());
        }

        // Called after the views are bound, since its answer opens the device dialog over this
        // layout.
        loadAgentStatus();
    }

    /**
     * Asks the server for the agent's AEPS status (Approved, Reject, New Registration or Pending),
     * then offers the device choice.
     */
    public void loadAgentStatus() {
        // Credentials are read from AepsHelper's static fields and placed in the query without
        // encoding.
        String url = ApiConfig.baseUrl + "aepsagentstatus.aspx?MemberId=" + AepsHelper.memberId + "&Tpass=" + AepsHelper.tpassword;
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            try {
                // Only the first element is read; an empty array throws, the catch just logs, and
                // no dialog appears.
                JSONObject jsonObject = response.getJSONObject(0);
                if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                    aepsStatus = jsonObject.getString("Aeps_Status");
                    kycStatus = aepsStatus;
                    // Pending still reaches the device dialog, after a long toast with the
                    // server's message; any other accepted status goes straight there.
                    if (aepsStatus.equalsIgnoreCase("Pending")) {
                        Toast.makeText(this, jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    }
                    showDeviceDialog();
                } else {
                    AepsHelper.showErrorMessage(this, jsonObject.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new NoOpErrorHandler());
        VolleySingleton.getRequestQueue(this).add(request);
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
        // Not cancelable, so back and touches outside it do not close it; the user has to use one
        // of its three views.
        alert.setCancelable(false);
        // Stored in a field so code outside this method can reach the dialog after it is shown.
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
        // The spinners stay null until this runs, so it must come before the bank and service
        // arrays are filled; submitService touches them only once those arrays exist.
        aepsBankSpinner = findViewById(R.id.spinner_bank_aeps_service);
        serviceSpinner = findViewById(R.id.spinner_service_aeps);
    }

    /**
     * The service form's submit: an express deposit goes straight to the server; the other
     * services first capture the customer's fingerprint through the chosen device's RD service.
     */
    public void submitService() {
        // Bank position 0 counts as no selection, so a real bank starts at 1; the service position
        // is used as is, so its first entry is a real service.
        if (serviceNames == null || aepsBankNames == null || aepsBankSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Select Bank", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved now because the capture runs in another activity and its result arrives later in
        // onActivityResult.
        selectedService = serviceNames[serviceSpinner.getSelectedItemPosition()];
        selectedBank = aepsBankNames[aepsBankSpinner.getSelectedItemPosition()];
        selectedIin = aepsBankIins[aepsBankSpinner.getSelectedItemPosition()];
        String amount = amountEdit.getText().toString().trim();
        String mobile = customerMobileEdit.getText().toString().trim();
        // Express Deposit skips the Aadhaar check and the fingerprint, and sends the numeric
        // location instead of the text copies.
        if (selectedService.equalsIgnoreCase("Express Deposit")) {
            // submitAepsDeposit encodes the bank name for the query.
            AepsHelper.submitAepsDeposit(this, amount, latitude, longitude, amount, selectedBank, mobile);
            return;
        }
        // Only the length is checked: any 12 characters pass, while 11 or 13 stop here with an
        // inline error.
        if (aadhaarEdit.getText().toString().trim().length() != 12) {
            aadhaarEdit.setError("Enter 12 digit Aadhaar number");
            return;
        }
        try {
            StringWriter pidOptions = new StringWriter();
            // The PID options XML comes from serialising PidOptionsConfig; a failure there lands
            // in the same catch as a missing RD app, with the same toast.
            new Persister().write(new PidOptionsConfig(), pidOptions);
            Intent intent = new Intent(RD_CAPTURE);
            intent.putExtra("PID_OPTIONS", pidOptions.toString());
            // The implicit capture intent goes to whichever installed app handles the action; with
            // none, ActivityNotFoundException is thrown and caught below.
            startActivityForResult(intent, CAPTURE_REQUEST);
        } catch (Exception e) {
            Toast.makeText(this, selectedDevice + " RD service not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST) {
            // A cancelled capture may return no Intent, so data is checked before PID_DATA is
            // read.
            String pidData = data == null ? null : data.getStringExtra("PID_DATA");
            // Success needs RESULT_OK, a PID block, and errCode="0" inside it; e.g. a block
            // carrying errCode="1" is reported as a failed capture.
            if (resultCode != RESULT_OK || pidData == null || !pidData.contains("errCode=\"0\"")) {
                AepsHelper.showErrorMessage(this, "Fingerprint capture failed");
            } else {
                sendTransaction(pidData);
            }
        }
    }

    /** Sends the captured fingerprint with the form to the server; its answer becomes the receipt. */
    public void sendTransaction(final String pidData) {
        // Sent as a form body: the anonymous request's getParams returns this map.
        final Map<String, String> params = new HashMap<>();
        params.put("MemberId", AepsHelper.memberId);
        params.put("Tpass", AepsHelper.tpassword);
        params.put("Service", selectedService);
        params.put("Bank_Name", selectedBank);
        params.put("Bank_iINNo", selectedIin);
        // Aadhaar, mobile and amount are read from the fields at send time rather than copied at
        // submit.
        params.put("Aadhar_Number", aadhaarEdit.getText().toString().trim());
        params.put("Mobile_Number", customerMobileEdit.getText().toString().trim());
        params.put("Amount", amountEdit.getText().toString().trim());
        params.put("Device", selectedDevice);
        params.put("PidData", pidData);
        params.put("latitute", latitudeText);
        params.put("logitute", longitudeText);
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.baseUrl + "AEPSTransaction.aspx", response -> {
            try {
                // The body is JSON array text and only its first object is read; a body that is
                // not an array throws into the catch, which only logs.
                JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                    // A receipt key missing from the answer makes showReceipt throw, which also
                    // lands in this catch, so nothing is shown.
                    showReceipt(jsonObject);
                } else {
                    AepsHelper.showErrorMessage(this, jsonObject.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, new NoOpErrorHandler()) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        VolleySingleton.getRequestQueue(this).add(request);
    }

    /**
     * Every key except Statement is required; the text is built completely before setText, so a
     * missing key throws and leaves the previous receipt in place.
     */
    public void showReceipt(JSONObject answer) throws JSONException {
        StringBuilder receipt = new StringBuilder();
        // The Aadhaar is masked to its last four digits: substring(8) of a 12-digit entry such as
        // 123456789012 prints XXXXXXXX9012.
        receipt.append(selectedService).append(" - ").append(answer.getString("Message"))
                .append("\nBank : ").append(selectedBank)
                .append("\nAadhaar : XXXXXXXX").append(aadhaarEdit.getText().toString().trim().substring(8))
                .append("\nTransaction Id : ").append(answer.getString("Trans_Id"))
                .append("\nRRN : ").append(answer.getString("Bank_Rrn"));
        // Only the exact string "0" hides the amount line; since this is a text compare, "0.00" is
        // still printed.
        if (!answer.getString("Amount").equals("0")) {
            receipt.append("\nAmount : \u20B9 ").append(answer.getString("Amount"));
        }
        receipt.append("\nBalance : \u20B9 ").append(answer.getString("Account_Balance"));
        // optJSONArray yields null when Statement is absent or not an array, and the loop's null
        // test then adds no lines.
        JSONArray statement = answer.optJSONArray("Statement");
        for (int i = 0; statement != null && i < statement.length(); i++) {
            JSONObject line = statement.getJSONObject(i);
            receipt.append("\n").append(line.getString("Date")).append("  ").append(line.getString("Narration"))
                    .append("  ").append(line.getString("Type")).append(" ").append(line.getString("Amount"));
        }
        receiptText.setText(receipt.toString());
        receiptLayout.setVisibility(View.VISIBLE);
    }

    /** The registration form's submit: its fields, then AepsHelper.registerAepsAgent. */
    public void submitRegistration() {
        // The name comes from the profile text view, not an input, and is not trimmed.
        agentName = nameText.getText().toString();
        shopName = shopNameEdit.getText().toString().trim();
        panNumber = panEdit.getText().toString().trim();
        aadhaarNumber = agentAadhaarEdit.getText().toString().trim();
        address = agentAddressEdit.getText().toString().trim();
        beneficiaryName = beneficiaryNameEdit.getText().toString().trim();
        beneficiaryAccountNumber = accountNumberEdit.getText().toString().trim();
        // Bank and IFSC are set only for a real choice above position 0; otherwise they keep their
        // earlier values, which are empty at first.
        if (bankNames != null && bankSpinner.getSelectedItemPosition() > 0) {
            bankName = bankNames[bankSpinner.getSelectedItemPosition()];
            ifscCode = bankIfscCodes[bankSpinner.getSelectedItemPosition()];
        }
        AepsHelper.registerAepsAgent(this);
    }

    /**
     * Keeps the numeric and text copies together so the deposit call and the transaction carry the
     * same position.
     */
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
            // No background work happens; the first argument is handed to onPostExecute on the
            // main thread.
            return params[0];
        }

        @Override
        protected void onPostExecute(String amount) {
            Toast.makeText(AEPSActivity.this, "Transaction of \u20B9 " + amount + " submitted", Toast.LENGTH_SHORT).show();
        }
    }
}
