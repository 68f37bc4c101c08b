/*
 * Lists a customer's beneficiaries or adds a new one from a name, an account number and a bank
 * IFSC code. The launching intent decides which panel opens first. The customer's name and mobile
 * number are copied into AepsHelper statics, which the add request later reads. The bank comes
 * from a searchable spinner whose position indexes two parallel arrays of names and IFSC codes.
 * Adding validates the form in a fixed order and then sends a GET with URL-encoded query values
 * behind a spinning loader. Listing and swipe-to-refresh both clear the adapter's list and ask
 * AepsHelper to reload it.
 */
package com.bravavel.icpdigital.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import app.adapter.MoneyTransferBeneficiaryAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import app.util.DialogDismissErrorListener;
import app.util.BeneficiaryAddResponse;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BeneficiaryListActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    //Define all views global
    public ImageView backButton;
    public Button addBeneficiaryButton,beneficiaryListButton, addBeneficiaryDmtButton;
    public TextInputLayout bankInputLayout,nameInputLayout,accountInputLayout,ifscInputLayout;
    public TextInputEditText nameEdit,accountEdit,ifscCodeEdit;
    public RelativeLayout bankLayout,errorViewLayout;
    public LinearLayout addBeneficiaryLayout,beneficiaryListLayout;
    public RecyclerView beneficiaryRecycler;
    public MoneyTransferBeneficiaryAdapter beneficiaryAdapter;
    /**
     * Backing list shared with the adapter. It is always cleared in place and followed by
     * notifyDataSetChanged, so the adapter keeps the same reference.
     */
    public List<KycFormData> beneficiaries;
    public SwipeRefreshLayout refreshLayout;
    public TextView remainAmountText;

    //Other variable global
    public String mobileNumber="",customerName="";
    public String beneficiaryName="",accountNumber="",ifscCode="";
    public String pageType="";
    public SearchableSpinner bankSpinner;
    /**
     * Parallel arrays: index i of bankNames pairs with index i of bankIfscCodes, and both are
     * indexed by spinner position. They must be the same length and filled before the first
     * selection event.
     */
    public String[] bankNames,bankIfscCodes;    //All spinner array
    /**
     * Starts empty. A submit before any selection passes the placeholder test, so it is caught
     * only if the IFSC field is empty.
     */
    public String selectedBank="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);

        //Set default action bar
        getSupportActionBar().hide();

        //Find the id of all views
        backButton=(ImageView)findViewById(R.id.img_back);
        addBeneficiaryButton=(Button)findViewById(R.id.btn_add_beneficiary);
        beneficiaryListButton=(Button)findViewById(R.id.btn_beneficiary_list);
        addBeneficiaryDmtButton=(Button)findViewById(R.id.btn_add_beneficiary_dmt);
        nameInputLayout=(TextInputLayout)findViewById(R.id.til_banificiary_name_dmt);
        accountInputLayout=(TextInputLayout)findViewById(R.id.til_account_number);
        ifscInputLayout=(TextInputLayout)findViewById(R.id.til_ifse_code);
        nameEdit=(TextInputEditText)findViewById(R.id.edt_banificiar_name_dmt);
        accountEdit=(TextInputEditText)findViewById(R.id.edt_account_number);
        ifscCodeEdit=(TextInputEditText)findViewById(R.id.edt_ifse_code);
        bankSpinner=(SearchableSpinner)findViewById(R.id.sp_bank);
        addBeneficiaryLayout=(LinearLayout)findViewById(R.id.lay_add_beneficiary);
        beneficiaryListLayout=(LinearLayout)findViewById(R.id.lay_beneficiary_list);
        bankLayout=(RelativeLayout)findViewById(R.id.lay_bank);
        bankInputLayout=(TextInputLayout)findViewById(R.id.textInputLayout);
        errorViewLayout=(RelativeLayout)findViewById(R.id.lay_error_view);
        beneficiaryRecycler=(RecyclerView)findViewById(R.id.recyclerView_banificiary);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        remainAmountText=(TextView)findViewById(R.id.txt_remain_amount_beneficiry);

        //Get customer details from previous window
        Bundle getCustomerDetails=getIntent().getExtras();
        // The intent must carry extras with customer_name, number and page_type. The number is the
        // key for every beneficiary load in this screen.
        customerName=getCustomerDetails.getString("customer_name");
        mobileNumber=getCustomerDetails.getString("number");
        pageType=getCustomerDetails.getString("page_type");
        // Copied into shared statics because the add request builds its Mobile_No value from
        // AepsHelper.mobileNumber, not from this activity's field.
        AepsHelper.customerName =customerName;
        AepsHelper.mobileNumber =mobileNumber;

        //Get All Bank List
        AepsHelper.loadBeneficiaryBanks(this);

        //For display beneficiary...
        if(pageType.equalsIgnoreCase("Beneficiary")){
            //Check internet is connected or not
            if (AepsHelper.isNetworkAvailable(this)) {
                // Reached only when page_type is "Beneficiary" in any case and the device is
                // online. When offline, only a toast shows and both panels stay hidden.
                beneficiaryListLayout.setVisibility(View.VISIBLE);

                //For get customer beneficiary......
                AepsHelper.loadBeneficiaries(this,mobileNumber);
            } else {
                Toast.makeText(BeneficiaryListActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }else{
            // Any page_type other than "Beneficiary" opens the add form and loads no list.
            addBeneficiaryLayout.setVisibility(View.VISIBLE);
        }

        //Array list for hold beneficiary data
        beneficiaries = new ArrayList<>();

        //Swipe refresh layout listener
        refreshLayout.setOnRefreshListener(this);

        //Set Swipe refresh color
        refreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark
        );

        //Recycler view all properties--------------------------------------------------
        beneficiaryRecycler.setHasFixedSize(true);      //Fixed size recycler
        // Vertical and not reversed, so the first beneficiary appears at the top.
        beneficiaryRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));    //Set vertical recycler

        //Set Adapter to Recycler View
        beneficiaryAdapter=new MoneyTransferBeneficiaryAdapter(BeneficiaryListActivity.this,beneficiaries,this);
        // The adapter holds the same list object that refreshList and the list button later clear.
        beneficiaryRecycler.setAdapter(beneficiaryAdapter);


        //Set On click listener on buttons
        backButton.setOnClickListener(this);
        addBeneficiaryButton.setOnClickListener(this);
        beneficiaryListButton.setOnClickListener(this);
        addBeneficiaryDmtButton.setOnClickListener(this);

        //Set spinner selected item listener
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Get selected bank
                selectedBank=bankNames[position];
                // The same position reads both arrays. Each selection overwrites ifscCode.
                ifscCode=bankIfscCodes[position];

                // The placeholder entry hides the IFSC field and clears the code, so a submit
                // fails the bank check. Any real bank pre-fills the editable IFSC field. That
                // field is read back at submit, so the user's edits win over the array value.
                if(selectedBank.equalsIgnoreCase("Select Bank *")){
                    ifscInputLayout.setVisibility(View.GONE);
                    ifscCode="";
                }else{
                    ifscInputLayout.setVisibility(View.VISIBLE);
                    ifscCodeEdit.setText(ifscCode);
                }

                // Choosing a bank clears any stale name and account errors.
                nameInputLayout.setErrorEnabled(false);
                accountInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four views and dispatches on view id.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;

            case R.id.btn_add_beneficiary:
                //To show add beneficiary view
                addBeneficiaryLayout.setVisibility(View.VISIBLE);
                beneficiaryListLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_beneficiary_list:
                //Show beneficiary list view
                addBeneficiaryLayout.setVisibility(View.GONE);
                beneficiaryListLayout.setVisibility(View.VISIBLE);

                //Reset entered details
                beneficiaryName="";
                // Both the fields and the visible inputs are reset, so a half-filled form is not
                // carried back into the add panel.
                accountNumber="";
                ifscCode="";

                //Set default text
                nameEdit.setText("");
                accountEdit.setText("");
                ifscCodeEdit.setText("");

                //Load banificiaries
                beneficiaries.clear();
                // Clearing before the reload keeps old rows from showing while the request runs.
                beneficiaryAdapter.notifyDataSetChanged();
                AepsHelper.loadBeneficiaries(BeneficiaryListActivity.this,mobileNumber);

                break;

            case R.id.btn_add_beneficiary_dmt:
                //Check internet is connected or not
                boolean isOnline = AepsHelper.isNetworkAvailable(BeneficiaryListActivity.this);
                if (isOnline) {
                    // Values are trimmed, so input made only of spaces counts as empty. Checks
                    // then run in order and stop at the first failure: name, account, bank or
                    // IFSC, then IFSC length. Each failing branch turns off the errors on the
                    // other fields, so only one error shows at a time.
                    beneficiaryName= nameEdit.getText().toString().trim();
                    accountNumber= accountEdit.getText().toString().trim();
                    ifscCode= ifscCodeEdit.getText().toString().trim();

                    //Error validation
                    if(beneficiaryName.equalsIgnoreCase("")){
                        nameInputLayout.setError("Enter Banificiary Name");
                        accountInputLayout.setErrorEnabled(false);
                        ifscInputLayout.setErrorEnabled(false);

                        nameEdit.setFocusable(true);
                    }else if(accountNumber.equalsIgnoreCase("")){
                        accountInputLayout.setError("Enter Account Number");
                        nameInputLayout.setErrorEnabled(false);
                        ifscInputLayout.setErrorEnabled(false);

                        accountEdit.setFocusable(true);
                    }else if(selectedBank.equalsIgnoreCase("Select Bank *") || ifscCode.equalsIgnoreCase("")){
                        // Catches both the placeholder bank and an empty IFSC field, for example
                        // after a user picks a bank and then erases the pre-filled code.
                        AepsHelper.showErrorBanner(BeneficiaryListActivity.this,"Select Bank");
                    }else if(ifscCode.equalsIgnoreCase("")){
                        ifscInputLayout.setError("Not Valid IFSC Code");
                        nameInputLayout.setErrorEnabled(false);
                        accountInputLayout.setErrorEnabled(false);

                        ifscCodeEdit.setFocusable(true);
                    }else if(ifscCode.length()<11){
                        // Only a minimum length is checked. A 10-character code is rejected, while
                        // 11 or more characters pass.
                        ifscInputLayout.setError("11-Digit IFSC Code");
                        nameInputLayout.setErrorEnabled(false);
                        accountInputLayout.setErrorEnabled(false);

                        ifscCodeEdit.setFocusable(true);
                    }else{
                        nameInputLayout.setErrorEnabled(false);
                        accountInputLayout.setErrorEnabled(false);
                        ifscInputLayout.setErrorEnabled(false);

                        if (AepsHelper.isNetworkAvailable(BeneficiaryListActivity.this)) {
                            if (AepsHelper.isNetworkAvailable(BeneficiaryListActivity.this)) {
                                //Progress Dialog
                                final ProgressDialog progressDialog = ProgressDialog.show(BeneficiaryListActivity.this, null, null, true);
                                // The indeterminate dialog's content is swapped for the custom
                                // loader. The two rings spin in opposite directions, and colour 0
                                // makes the window background transparent so only the loader
                                // shows.
                                progressDialog.setContentView(R.layout.custom_loader);

                                ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                                ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);

                                // Load the animations
                                Animation rotateClockwise = AnimationUtils.loadAnimation(BeneficiaryListActivity.this, R.anim.rotate_clockwise);
                                outerRing.startAnimation(rotateClockwise);

                                Animation rotateAntiClockwise = AnimationUtils.loadAnimation(BeneficiaryListActivity.this, R.anim.rotate_anticlockwise);
                                innerRing.startAnimation(rotateAntiClockwise);

                                progressDialog.getWindow().setBackgroundDrawable(new   ColorDrawable(0));

                                // The encoded text is stored back into the fields. From here on,
                                // ifscCode and beneficiaryName hold escaped text rather than what
                                // the user typed. The other values are encoded inline while the
                                // query string is built.
                                ifscCode=encodeQueryValue(ifscCode);
                                beneficiaryName=encodeQueryValue(beneficiaryName);

                                //Passing parameter in api
                                String apiAddBeneficiary = new StringBuilder().append(ApiConfig.BASE_URL)
                                        .append("addbanificially.aspx?")
                                        .append("memberid=").append(encodeQueryValue(String.valueOf(AepsHelper.memberId)))
                                        .append("&tpass=").append(encodeQueryValue(String.valueOf(AepsHelper.tpassword)))
                                        .append("&IFSC_Code=").append(ifscCode)
                                        .append("&Account_No=").append(encodeQueryValue(accountNumber))
                                        .append("&Mobile_No=").append(encodeQueryValue(String.valueOf(AepsHelper.mobileNumber)))
                                        .append("&Benificery_Name=").append(beneficiaryName)
                                        .toString();

                                // The loader dialog is handed to both the success handler and the
                                // error handler. Nothing in this method closes it.
                                Request beneficiaryAddRequest = new StringRequest(
                                        Request.Method.GET, apiAddBeneficiary,
                                        new BeneficiaryAddResponse(BeneficiaryListActivity.this, progressDialog),
                                        new DialogDismissErrorListener(progressDialog));

                                RequestQueue requestQueue = VolleySingleton.getRequestQueue(BeneficiaryListActivity.this);
                                // 60-second timeout with one retry. The multiplier of 1.0 doubles
                                // the retry's timeout to 120 seconds, so a silent server can hold
                                // the loader for about three minutes before the error handler
                                // runs.
                                beneficiaryAddRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                                requestQueue.add(beneficiaryAddRequest);
                            } else {
                                Toast.makeText(BeneficiaryListActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(BeneficiaryListActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    Toast.makeText(BeneficiaryListActivity.this, "You are Offline.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //Refresh list......
    public void refreshList(){
        // Shows the pull-to-refresh indicator even when called directly rather than from a swipe.
        // This method never turns it off.
        refreshLayout.setRefreshing(true);

        //===================== Api For Loading a list of beneficiaries ===============//
        beneficiaries.clear();
        // The adapter is notified of the empty list before AepsHelper starts the reload.
        beneficiaryAdapter.notifyDataSetChanged();

        AepsHelper.loadBeneficiaries(BeneficiaryListActivity.this,mobileNumber);
    }

    //Encode a value for use in a url query string
    private static String encodeQueryValue(String value){
        // Form-encodes as UTF-8 and then turns '+' into %20, so "New Account" becomes
        // "New%20Account". A literal plus in the input is already escaped to %2B, so the
        // replacement only affects spaces. If the charset is refused, the raw value is returned
        // unescaped.
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    //Override methods------------------------------------------------------------------------
    @Override
    public void onRefresh() {
        // A swipe follows the same path as a manual refresh.
        refreshList();
    }
}
