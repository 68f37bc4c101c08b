/*
 * Settlement screen where the user sees saved payout beneficiaries and adds new ones. onCreateView
 * binds the views and creates the shared beneficiaries and termConditions lists. When online it
 * sends the beneficiary, terms and profile requests; the bank list request is sent either way.
 * Each Volley response fills a shared list or array and switches which of the add form,
 * beneficiary list, error view and terms list is visible. The bank spinner writes selectedBankName
 * and ifscCode, which the add-beneficiary click validates before it sends its request, while
 * pull-to-refresh and the list button clear both lists and fetch them again.
 */
package app.bills;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.BeneficiaryAdapter;
import app.adapter.TermAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import app.util.NoOpErrorHandler;
import network.VolleySingleton;

/**
 * Registered as the click listener of the three buttons and as the swipe layout's refresh
 * listener, so onClick and onRefresh are driven by those views.
 */
public class SettlementFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{

    /**
     * Trimmed holder-name text, captured when the add button is clicked and reset to empty when
     * the user switches to the list.
     */
    public String accountHolderName     = "";

    /**
     * Trimmed account-number text, captured and reset at the same points as accountHolderName.
     */
    public String accountNumber         = "";

    /**
     * IFSC for the current bank choice: set from bankIfscCodes when a spinner row is picked,
     * blanked for the placeholder row, then overwritten by the IFSC field's text when adding.
     */
    public String ifscCode              = "";

    /**
     * Label of the spinner's current row; empty until the spinner reports a selection. The
     * placeholder label "Select Bank *" blocks submission.
     */
    public String selectedBankName      = "";

    public String bankName              = "";

    public String bankIfscCode          = "";

    public String contactName           = "";

    public String contactNo             = "";

    /**
     * Shows the add form and the terms list, hiding the beneficiary list and the error view.
     */
    public Button addShowBeneficiaryButton;

    /**
     * Switches to the beneficiary list, clears the form fields and reloads both lists.
     */
    public Button beneficiaryListButton;

    /**
     * Validates the form and, if every check passes, sends the add-beneficiary request.
     */
    public Button addBeneficiaryButton;

    public TextInputLayout accountHolderNameLayout;

    public TextInputLayout accountNumberLayout;

    public TextInputLayout ifscCodeLayout;

    public TextInputEditText accountHolderNameEdit;

    public TextInputEditText accountNumberEdit;

    public TextInputEditText ifscCodeEdit;

    public SearchableSpinner bankSpinner;

    /**
     * Container for the add form; onClick toggles it against beneficiaryListLayout.
     */
    public LinearLayout addBeneficiaryLayout;

    public LinearLayout beneficiaryListLayout;

    /**
     * Shown when the beneficiary response has no entries or reports an unregistered customer.
     */
    public RelativeLayout errorViewLayout;

    /**
     * Its pull gesture calls onRefresh; the beneficiary response turns its spinner off again.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView beneficiaryRecyclerView;

    /**
     * Wraps the same beneficiaries list instance, so appending to or clearing that list and then
     * notifying is enough to update the rows.
     */
    public BeneficiaryAdapter beneficiaryAdapter;

    /**
     * Parallel to bankIfscCodes: index 0 is the placeholder and index i+1 is the i-th bank of the
     * response, so a spinner position indexes both. Both stay null until the bank list response
     * arrives.
     */
    public String[] bankNames;

    public String[] bankIfscCodes;

    /**
     * Created once in onCreateView and shared with beneficiaryAdapter; the beneficiary response
     * appends to it and reloadData clears it.
     */
    public List<KycFormData> beneficiaries;

    /**
     * Appended to by the terms response and cleared by reloadData; each new TermAdapter wraps this
     * same list.
     */
    public List<KycFormData> termConditions;

    public RecyclerView termRecyclerView;

    /**
     * Null until the first non-empty terms response, and replaced on each later one, which is why
     * reloadData checks it for null.
     */
    public TermAdapter termAdapter;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aepssettlement,
                container, false);

        // Each cast must match the widget type declared in the layout; a mismatch throws
        // ClassCastException here.
        addShowBeneficiaryButton = (Button) view
                .findViewById(R.id.btn_add_show_beneficiary);
        beneficiaryListButton = (Button) view
                .findViewById(R.id.btn_beneficiary_list);

        addBeneficiaryButton = (Button) view.findViewById(R.id.btn_add_beneficiary);
        accountHolderNameLayout = (TextInputLayout) view
                .findViewById(R.id.til_account_holder_name);
        accountNumberLayout = (TextInputLayout) view
                .findViewById(R.id.til_account_number);
        // The IFSC field is shown only after a real bank is picked in the spinner listener below.
        ifscCodeLayout = (TextInputLayout) view.findViewById(R.id.til_ifse_code);

        accountHolderNameEdit = (TextInputEditText) view
                .findViewById(R.id.edt_account_holder_name);
        accountNumberEdit = (TextInputEditText) view
                .findViewById(R.id.edt_account_number);
        ifscCodeEdit = (TextInputEditText) view.findViewById(R.id.edt_ifse_code);

        // Gets its adapter only when loadBankList's response arrives.
        bankSpinner = (SearchableSpinner) view.findViewById(R.id.sp_bank);

        addBeneficiaryLayout = (LinearLayout) view
                .findViewById(R.id.lay_add_beneficiary);
        beneficiaryListLayout = (LinearLayout) view
                .findViewById(R.id.lay_beneficiary_list);

        errorViewLayout = (RelativeLayout) view.findViewById(R.id.lay_error_view);
        beneficiaryRecyclerView = (RecyclerView) view
                .findViewById(R.id.recyclerView_banificiary);
        termRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_term_condition);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        // Both lists must exist before the requests below can deliver and before
        // beneficiaryAdapter is built, because the adapter keeps this instance.
        beneficiaries = new ArrayList<>();
        termConditions = new ArrayList<>();

        // Beneficiary, terms and profile requests go out only when online; the bank list request
        // further down is not gated by this check.
        if (AepsHelper.isNetworkAvailable(getActivity()))
        {
            // loadBeneficiaries shows a blocking loader that stays up until its response or error
            // arrives.
            loadBeneficiaries();
            loadTermConditions();

            // Profile query built from the member id, device id and both pass values stored in
            // AepsHelper, plus a fixed ClientIDs value.
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.baseUrl).append("profile.aspx?").append("ClientIDs=").append("18").append("&MemberId=").append(AepsHelper.memberId)
                    .append("&device_unique_id=")
                    .append(AepsHelper.deviceUniqueId)
                    .append("&tpass=")
                    .append(AepsHelper.tpassword)
                    .append("&cpass=")
                    .append(AepsHelper.cpassword);
            String url = urlBuilder.toString();

            // The JSON array response goes to SettlementProfileListener, which gets this fragment;
            // errors go to NoOpErrorHandler.
            Request<JSONArray> request = new JsonArrayRequest(Request.Method.GET, url, null,
                    new SettlementProfileListener(this), new NoOpErrorHandler());
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            // 60 s timeout, one retry
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            // Volley delivers responses on the main thread, so every listener in this class may
            // change views directly.
            requestQueue.add(request);
        }
        else
        {
            // Offline: none of the three startup requests is sent, so both lists stay empty until
            // a reload.
            Toast.makeText(getContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }

        // Pulling down now calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);

        //Setting progressbar color, you can set colors as needed
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        beneficiaryRecyclerView.setHasFixedSize(true);
        beneficiaryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the fragment as well as the shared list.
        beneficiaryAdapter = new BeneficiaryAdapter(getContext(), beneficiaries, getActivity(), this);
        beneficiaryRecyclerView.setAdapter(beneficiaryAdapter);

        termRecyclerView.setHasFixedSize(true);
        // Only the layout manager is set here; the terms adapter is attached when the terms
        // response arrives.
        termRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Fills the spinner asynchronously; until its response arrives the spinner has no rows and
        // the selection listener is not called.
        loadBankList();

        addShowBeneficiaryButton.setOnClickListener(this);
        beneficiaryListButton.setOnClickListener(this);
        addBeneficiaryButton.setOnClickListener(this);

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {

                // position indexes both parallel arrays. Example: a response with banks A and B
                // gives arrays [placeholder, A, B], and picking position 2 sets selectedBankName
                // to B and ifscCode to B's code.
                selectedBankName = bankNames[position];
                ifscCode = bankIfscCodes[position];
                // Placeholder row: hide the IFSC field and blank ifscCode, so the add click
                // refuses to submit.
                if (selectedBankName.equalsIgnoreCase("Select Bank *"))
                {
                    ifscCodeLayout.setVisibility(View.GONE);
                    ifscCode = "";
                }
                else
                {
                    ifscCodeLayout.setVisibility(View.VISIBLE);
                    // Prefills the editable IFSC field. The add click reads the field, not this
                    // field value, so a user edit overrides the bank's code.
                    ifscCodeEdit.setText(ifscCode);
                }
                // Clears errors left on the name and number fields by an earlier add attempt.
                accountHolderNameLayout.setErrorEnabled(false);
                accountNumberLayout.setErrorEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onClick(View view)
    {
        // Dispatch on the id of the clicked view; ids other than the three buttons fall through
        // and do nothing.
        int viewId = view.getId();
        switch (viewId)
        {
            case R.id.btn_add_show_beneficiary:
                addBeneficiaryLayout.setVisibility(View.VISIBLE);
                beneficiaryListLayout.setVisibility(View.GONE);
                errorViewLayout.setVisibility(View.GONE);
                // The terms list is shown together with the add form.
                termRecyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_beneficiary_list:
                addBeneficiaryLayout.setVisibility(View.GONE);
                beneficiaryListLayout.setVisibility(View.VISIBLE);

                // Clear the form so the add form starts empty next time; selectedBankName and the
                // spinner position are kept.
                accountHolderName = "";
                accountNumber = "";
                ifscCode = "";
                accountHolderNameEdit.setText(accountHolderName);
                accountNumberEdit.setText(accountNumber);
                ifscCodeEdit.setText(ifscCode);
                if (AepsHelper.isNetworkAvailable(getActivity()))
                {
                    // reloadData checks the network again and clears both lists before fetching
                    // them.
                    reloadData();
                }
                else
                {
                    Toast.makeText(getContext(), getString(R.string.offline_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_add_beneficiary:
                if (AepsHelper.isNetworkAvailable(getActivity()))
                {
                    // Read and trim all three fields, so input of only spaces becomes empty and
                    // fails the checks below.
                    accountHolderName = accountHolderNameEdit.getText().toString().trim();
                    accountNumber = accountNumberEdit.getText().toString().trim();
                    ifscCode = ifscCodeEdit.getText().toString().trim();

                    // Checks run in order and stop at the first failure, so only one error is
                    // shown and the other fields' errors are turned off.
                    if (accountHolderName.equalsIgnoreCase(""))
                    {
                        accountHolderNameLayout.setError("Enter Account Holder Name");
                        accountNumberLayout.setErrorEnabled(false);
                        ifscCodeLayout.setErrorEnabled(false);
                        accountHolderNameEdit.setFocusable(true);
                    }
                    else if (accountNumber.equalsIgnoreCase(""))
                    {
                        accountNumberLayout.setError("Enter Account Number");
                        ifscCodeLayout.setErrorEnabled(false);
                        accountHolderNameLayout.setErrorEnabled(false);
                        accountNumberEdit.setFocusable(true);
                    }
                    else if (selectedBankName.equalsIgnoreCase("Select Bank *")
                            || ifscCode.equalsIgnoreCase(""))
                    {
                        AepsHelper.showErrorBanner(getActivity(), "Select Bank");
                    }
                    else if(ifscCode.equalsIgnoreCase("")){
                        ifscCodeLayout.setError("Not Valid IFSC Code");
                        accountNumberLayout.setErrorEnabled(false);
                        accountHolderNameLayout.setErrorEnabled(false);
                        ifscCodeEdit.setFocusable(true);
                    }
                    else if(ifscCode.length()<11){
                        ifscCodeLayout.setError("11-Digit IFSC Code");
                        accountNumberLayout.setErrorEnabled(false);
                        accountHolderNameLayout.setErrorEnabled(false);
                        ifscCodeEdit.setFocusable(true);
                    }
                    else
                    {
                        // Every check passed, so clear all field errors before sending.
                        accountNumberLayout.setErrorEnabled(false);
                        ifscCodeLayout.setErrorEnabled(false);
                        accountHolderNameLayout.setErrorEnabled(false);
                        // Network is checked again right before the request is built.
                        if (AepsHelper.isNetworkAvailable(getActivity()))
                        {
                            final String finalaccountHolderName = accountHolderName;
                            final String finalaccountNumber = accountNumber;
                            final String finalifscCode = ifscCode;
                            // Loader shown while the request runs; it is handed to both listeners
                            // below.
                            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            ImageView animIv1 = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                            ImageView animIv2 = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                            animIv2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                            animIv1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));

                            // requireNonNull throws if the dialog has no window; the transparent
                            // background leaves only the two rotating rings of the custom loader
                            // visible.
                            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                            // IFSC, account number and name are URL-encoded so spaces or symbols
                            // don't break the query; for example a space in the name becomes %20.
                            String subUrlIfsc = Uri.encode(finalifscCode);
                            String subUrlName = Uri.encode(finalaccountHolderName);
                            StringBuilder urlBuilder = new StringBuilder();
                            urlBuilder.append(ApiConfig.baseUrl).append("paytmaddbenificery.aspx?").append("Member_Id=").append(AepsHelper.memberId)
                                    .append("&Mobile_Number=")
                                    .append(AepsHelper.phone)
                                    .append("&IFSC_Code=")
                                    .append(subUrlIfsc)
                                    .append("&Account_Number=")
                                    .append(Uri.encode(finalaccountNumber))
                                    .append("&Benificery_Name=")
                                    .append(subUrlName);
                            String url = urlBuilder.toString();

                            // Here this is the fragment, since onClick is the fragment's own
                            // method; both listeners get it along with the loader.
                            Request<String> request = new StringRequest(Request.Method.GET, url,
                                    new ResultMessageResponseListener(this, progressDialog),
                                    new ProgressDialogErrorListener(this, progressDialog));
                            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            requestQueue.add(request);
                        }
                        else
                        {
                            Toast.makeText(getContext(), getString(R.string.offline_text),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }


                }
                else
                {
                    Toast.makeText(getContext(), getString(R.string.offline_text),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Fetches saved beneficiaries for the stored member id and phone, appends them to
     * beneficiaries, then picks either the list or the error view. It never clears the list, so
     * callers wanting a fresh list must clear it first, as reloadData does.
     */
    public void loadBeneficiaries()
    {
        // Blocking loader, closed by both the response and the error listener below.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        ImageView animIv1 = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
        ImageView animIv2 = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
        animIv2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
        animIv1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));

        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiConfig.baseUrl).append("paytmverifycoustomer.aspx?").append("Memberid=").append(AepsHelper.memberId)
                .append("&Mobile_Number=")
                .append(AepsHelper.phone);
        String url = urlBuilder.toString();

        // Anonymous BackPressHolder subclass built with the fragment; only its onResponse is
        // overridden here.
        Request<String> request = new StringRequest(Request.Method.GET, url,
                new BackPressHolder(this)
                {

                    @Override
                    public void onResponse(String response)
                    {
                        String data = (String) response;

                        // The refresh spinner and loader are turned off before parsing starts, so
                        // a parse failure cannot leave them showing.
                        swipeRefreshLayout.setRefreshing(false);
                        progressDialog.dismiss();
                        try
                        {
                            JSONObject jsonObject = new JSONObject(data);

                            // getString throws JSONException when Error_Code is missing, which
                            // lands in the outer catch with no view change.
                            String errorCode = jsonObject.getString("Error_Code");
                            // An empty Error_Code leaves every view as it was.
                            if (!errorCode.equalsIgnoreCase(""))
                            {
                                // "200" means the customer exists; any other non-empty code takes
                                // the not-registered branch.
                                if (errorCode.equalsIgnoreCase("200"))
                                {
                                    JSONArray beneficiaryArray = jsonObject.getJSONArray("Benificiary");

                                    if (!(beneficiaryArray.length() == 0))
                                    {

                                        for (int index = 0; index < beneficiaryArray.length(); index++)
                                        {
                                            // Per-entry try: if any of the four keys is missing,
                                            // that entry is logged and skipped while the rest are
                                            // still added.
                                            try
                                            {
                                                JSONObject historyObject = beneficiaryArray.getJSONObject(index);

                                                KycFormData kycFormData = new KycFormData();
                                                // Empty values are not copied, leaving that
                                                // KycFormData field at its default.
                                                if (!historyObject.getString("Benificery_Name").equalsIgnoreCase(""))
                                                {
                                                    kycFormData.beneficiaryName = historyObject.getString("Benificery_Name");
                                                }
                                                if (!historyObject.getString("Benificery_Account_Number").equalsIgnoreCase(""))
                                                {
                                                    kycFormData.beneficiaryAccountNumber = historyObject.getString("Benificery_Account_Number");
                                                }
                                                if (!historyObject.getString("IFSC_Code").equalsIgnoreCase(""))
                                                {
                                                    kycFormData.ifscCode = historyObject.getString("IFSC_Code");
                                                }
                                                if (!historyObject.getString("Refrence_Id").equalsIgnoreCase(""))
                                                {
                                                    kycFormData.referenceId = historyObject.getString("Refrence_Id");
                                                }
                                                beneficiaries.add(kycFormData);
                                            }
                                            catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }


                                        // Entries arrived: show the list, hide the terms and
                                        // redraw the adapter from the shared list.
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        beneficiaryListLayout.setVisibility(View.VISIBLE);
                                        termRecyclerView.setVisibility(View.GONE);
                                        beneficiaryAdapter.notifyDataSetChanged();

                                    }
                                    else if (beneficiaryArray.length() == 0)
                                    {

                                        // No entries: show the error view and the terms instead of
                                        // the list.
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                        errorViewLayout.setVisibility(View.VISIBLE);
                                        beneficiaryListLayout.setVisibility(View.GONE);
                                        termRecyclerView.setVisibility(View.VISIBLE);

                                    }
                                }
                                else
                                {
                                    // Customer not registered: show the same error layout as the
                                    // empty case, then the dialog below.
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    errorViewLayout.setVisibility(View.VISIBLE);
                                    beneficiaryListLayout.setVisibility(View.GONE);
                                    termRecyclerView.setVisibility(View.VISIBLE);
                                    // Non-cancellable dialog offering Register and Cancel. Inside
                                    // this anonymous class this is the BackPressHolder listener,
                                    // not the fragment, so that is what RegisterListener and
                                    // BackPressCallback receive.
                                    FancyAlertDialog.Builder sDialog = new FancyAlertDialog.Builder(getActivity());
                                    sDialog.setTitle("Error");
                                    sDialog.setMessage("Customer not Register.");
                                    sDialog.setAnimation(Animation.SIDE);
                                    sDialog.isCancellable(false);
                                    Icon iconVisibility = Icon.Visible;
                                    sDialog.setIcon(R.drawable.ic_close, iconVisibility);
                                    sDialog.setBackgroundColor(Color.parseColor("#d50000"));
                                    sDialog.setPositiveBtnText("Register");
                                    sDialog.setPositiveBtnBackground(Color.parseColor("#d50000"));
                                    sDialog.OnPositiveClicked(new RegisterListener(this));
                                    sDialog.setNegativeBtnText("Cancel");
                                    sDialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                                    sDialog.OnNegativeClicked(new BackPressCallback(this));
                                    sDialog.build();
                                }
                            }

                        }
                        catch (JSONException e)
                        {
                            // Parse failure: only the refresh spinner is turned off (the loader is
                            // already closed) and views keep their state.
                            swipeRefreshLayout.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Only the loader is closed on a network error; views keep their current
                // visibility.
                progressDialog.dismiss();
            }
        });

        RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        requestQueue.add(request);
    }

    /**
     * Fetches the terms list with no parameters and no loader, appends to termConditions and
     * attaches a new TermAdapter; network errors are ignored.
     */
    public void loadTermConditions()
    {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiConfig.baseUrl).append("settelmenttermcondi.aspx?");
        String url = urlBuilder.toString();

        Request<String> request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response)
                    {
                        String data = (String) response;

                        try
                        {
                            JSONObject object = new JSONObject(data);
                            // Any Status other than "True", compared case-insensitively, leaves
                            // the terms list untouched.
                            if (object.getString("Status").equalsIgnoreCase("True"))
                            {
                                JSONArray historyArray = object.getJSONArray("History");

                                if (!(historyArray.length() == 0))
                                {
                                    termRecyclerView.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < historyArray.length(); i++)
                                    {
                                        // Per-entry try: an entry missing Number or Name is logged
                                        // and skipped.
                                        try
                                        {
                                            JSONObject historyObject = historyArray.getJSONObject(i);

                                            KycFormData kycFormData = new KycFormData();
                                            if (!historyObject.getString("Number").equalsIgnoreCase(""))
                                            {
                                                kycFormData.termNumber = historyObject.getString("Number");
                                            }
                                            if (!historyObject.getString("Name").equalsIgnoreCase(""))
                                            {
                                                kycFormData.termName = historyObject.getString("Name");
                                            }
                                            termConditions.add(kycFormData);
                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A new adapter is set on every non-empty response; it wraps
                                    // the same termConditions list that reloadData clears.
                                    termAdapter = new TermAdapter(getContext(), termConditions);
                                    termRecyclerView.setAdapter(termAdapter);
                                    termAdapter.notifyDataSetChanged();

                                }
                                else
                                {
                                    // An empty terms list hides the terms view entirely.
                                    termRecyclerView.setVisibility(View.GONE);
                                }


                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        requestQueue.add(request);
    }


    /**
     * Fetches the bank names and IFSC codes for the spinner using the stored phone and pass value;
     * failures leave the spinner unchanged.
     */
    public void loadBankList()
    {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiConfig.baseUrl).append("masterbankifsc.aspx?").append("MobileNo=").append(AepsHelper.phone)
                .append("&Tpass=")
                .append(AepsHelper.tpassword);
        String url = urlBuilder.toString();

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {

                    @Override
                    public void onResponse(JSONObject response)
                    {
                        JSONObject jsonObject = (JSONObject) response;

                        try
                        {

                            // A Status other than "True" returns before the arrays or the spinner
                            // are touched.
                            String status = jsonObject.getString("Status");
                            if (!status.equalsIgnoreCase("True"))
                            {
                                return;
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("History");
                            // The +1 reserves index 0 for the placeholder; for example, 3 banks
                            // give arrays of length 4.
                            bankNames = new String[jsonArray.length() + 1];
                            bankIfscCodes = new String[jsonArray.length() + 1];
                            // Index 0 holds the placeholder entry
                            bankNames[0] = "Select Bank *";
                            // The placeholder's code is never used, because the spinner listener
                            // blanks ifscCode for that row.
                            bankIfscCodes[0] = "0";
                            JSONObject jsonObject1;
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                jsonObject1 = jsonArray.getJSONObject(i);
                                bankNames[i + 1] = jsonObject1.getString("Bank_Name");
                                // Concatenating with "" turns the value into a String without
                                // changing its text.
                                bankIfscCodes[i + 1] = "" + jsonObject1.getString("IFSC_Code");
                            }
                        }
                        catch (JSONException e)
                        {
                            // Parse failure returns without setting a spinner adapter.
                            e.printStackTrace();
                            return;
                        }
                        try
                        {
                            // Any exception while building or setting the adapter is swallowed,
                            // leaving the spinner as it was.
                            ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(getContext(),
                                    android.R.layout.simple_spinner_dropdown_item, bankNames);
                            bankSpinner.setAdapter(bankAdapter);
                            bankSpinner.setTitle("Select Bank");
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }, new Response.ErrorListener()
        {

            // Bank list errors are ignored; the spinner stays without rows.
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        requestQueue.add(request);
    }

    /**
     * Clears both lists and notifies the adapters before fetching again, so old rows disappear at
     * once and the responses append to empty lists; when offline it only shows a toast.
     */
    public void reloadData()
    {
        if (AepsHelper.isNetworkAvailable(getActivity()))
        {
            beneficiaries.clear();
            termConditions.clear();
            beneficiaryAdapter.notifyDataSetChanged();
            // termAdapter stays null until a non-empty terms response has arrived.
            if (termAdapter != null)
            {
                termAdapter.notifyDataSetChanged();
            }

            loadBeneficiaries();
            loadTermConditions();
        }
        else
        {
            Toast.makeText(getContext(), getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the swipe gesture; the beneficiary response turns the spinner off again.
     */
    @Override
    public void onRefresh()
    {
        swipeRefreshLayout.setRefreshing(true);
        reloadData();
    }
}
