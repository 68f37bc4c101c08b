/*
 * Shows a refreshable list of balance enquiry history records loaded from the server with Volley,
 * and lets the user filter them through a bottom sheet by date range and transaction channel.
 * onCreateView wires the list to an adapter that shares issueList, then loads right away. The
 * floating button builds a fresh filter sheet, fills it from the fromDate, toDate and
 * transactionView fields, and passes this fragment itself to separate listener classes that reach
 * its public fields. loadBalanceEnquiries empties the list, builds a GET URL from those shared
 * filter fields and the member credentials, and queues a request whose response and error
 * listeners also receive this fragment. loadMode picks between the full-screen loader on the first
 * load and the swipe spinner on refresh.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravavel.icpdigital.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.BalanceEnquiryAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import app.kyc.model.KycFormData;
import common.util.AppUtils;
import network.VolleySingleton;

public class BalanceEnquiryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public TextView totalCountText, errorNarrationText;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public LinearLayout listLayout;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter is given this same list object, so reloads clear it in place rather than
     * assigning a new list.
     */
    public List<KycFormData> issueList;
    public BalanceEnquiryAdapter adapter;
    /**
     * "first" makes loadBalanceEnquiries show the custom loader dialog; onRefresh sets it to "" so
     * later loads rely on the swipe spinner instead.
     */
    public String loadMode = "";
    public FloatingActionButton balanceFab;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;
    public ImageView closeImage;
    public TextView fromDateText, toDateText;
    public LinearLayout fromDateLayout, toDateLayout;
    public DatePickerDialog datePickerDialog;
    /**
     * Both stay empty until a date is picked, and they are sent as they are, so an unfiltered
     * request carries "&fromdate=&todate=". They also fill the sheet each time it reopens.
     */
    public String fromDate = "", toDate = "";
    public RadioGroup transactionViaGroup;
    public RadioButton allRadio, webRadio, androidRadio;
    /**
     * Sent as the type parameter; loadBalanceEnquiries rewrites spaces in this field to %20 before
     * it is sent.
     */
    public String transactionType = "all";
    /**
     * Picks the preselected radio button, matched case-insensitively against "all", "Web" and
     * "Android"; any other non-empty value leaves no button checked.
     */
    public String transactionView = "all";
    public Button searchButton;

    public BalanceEnquiryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_balance_enquiry, container, false);

        // Set before loadBalanceEnquiries runs below, so the very first load shows the loader
        // dialog.
        loadMode = "first";
        errorView = view.findViewById(R.id.lay_error_view_balanceEnquiry);
        totalCountText = (TextView) view.findViewById(R.id.txt_total_count_balanceenquiry_report);
        errorNarrationText = (TextView) view.findViewById(R.id.txt_error_narration);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_balanceenquiry_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_aeps);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_balanceEnquiry);
        balanceFab = view.findViewById(R.id.btn_fab_balance_enquiry);
        // The list must exist before the adapter is created, because the adapter is built around
        // this object.
        issueList = new ArrayList<KycFormData>();

        // Set Refresh layout listener and colors
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // recyclerView layout manager and adapter
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BalanceEnquiryAdapter(getContext(), issueList);
        recyclerView.setAdapter(adapter);

        // Runs only after the adapter is attached, because loadBalanceEnquiries calls
        // notifyDataSetChanged on it straight away.
        loadBalanceEnquiries();

        balanceFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date is read on every tap and given to both date listeners, so the
                // pickers open on the current day.
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                // A new sheet is inflated on each tap, so the view fields below always point at
                // the sheet that is currently showing.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_balanceenquiry_history_layout, null);
                bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(bottomSheetView);
                // Back presses and outside taps do not dismiss the sheet; it closes through the
                // close image listener wired below.
                bottomSheetDialog.setCancelable(false);
                // The behaviour comes from the sheet's parent container, which exists only after
                // setContentView has run.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                closeImage = bottomSheetView.findViewById(R.id.img_close);
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date);
                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date);
                transactionViaGroup = bottomSheetView.findViewById(R.id.rdGroup_transcation_via);
                allRadio = bottomSheetView.findViewById(R.id.rb_all_transvation_via);
                webRadio = bottomSheetView.findViewById(R.id.rb_web);
                androidRadio = bottomSheetView.findViewById(R.id.rb_android);
                searchButton = bottomSheetView.findViewById(R.id.btn_search_balanceEnquiry_history);

                // An empty filter leaves the layout's own placeholder text in place; a stored date
                // is shown again when the sheet reopens.
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }

                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                // For example, "web" stored earlier checks webRadio, because the comparison
                // ignores case.
                if (!transactionView.equalsIgnoreCase("")) {
                    if (transactionView.equalsIgnoreCase("all"))
                        allRadio.setChecked(true);
                    else if (transactionView.equalsIgnoreCase("Web"))
                        webRadio.setChecked(true);
                    else if (transactionView.equalsIgnoreCase("Android"))
                        androidRadio.setChecked(true);
                }

                closeImage.setOnClickListener(new BalanceCloseListener(BalanceEnquiryFragment.this));
                transactionViaGroup.setOnCheckedChangeListener(new TransactionViaChangeListener(BalanceEnquiryFragment.this));
                fromDateLayout.setOnClickListener(new BalanceFromDateClickListener(BalanceEnquiryFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new BalanceToDateClickListener(BalanceEnquiryFragment.this, year, month, day));
                searchButton.setOnClickListener(new BalanceDateRangeClickListener(BalanceEnquiryFragment.this));

                // Expanded before show, so the sheet opens at full height instead of its peek
                // height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();

            }
        });

        return view;
    }

    /**
     * Keeps the dialog in the fragment's field and gives BirthDateListener the TextView to update.
     * The month is zero-based, as Calendar.MONTH returns it.
     */
    public static void showDatePicker(BalanceEnquiryFragment balanceEnquiryFragment, TextView dateText, int year, int month, int day) {
        balanceEnquiryFragment.datePickerDialog = new DatePickerDialog(balanceEnquiryFragment.getContext(), new BirthDateListener(balanceEnquiryFragment, dateText), year, month, day);
        balanceEnquiryFragment.datePickerDialog.show();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Always clears the current rows first, so old results disappear even if the new request fails
     * or the device is offline.
     */
    public void loadBalanceEnquiries() {
        issueList.clear();
        adapter.notifyDataSetChanged();
        // When offline, no loader is shown; the toast appears and the swipe spinner is stopped so
        // a pull-to-refresh does not hang.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            if (loadMode.equalsIgnoreCase("first")) {
                //loading
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                ImageView progressView = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView innerRingImage = progressDialog.findViewById(R.id.outerRingClockImageView);
                Animation cAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                innerRingImage.startAnimation(cAnim);
                Animation aAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                progressView.startAnimation(aAnim);
                AppUtils.setBackgroundColor(0, progressDialog.getWindow());
            }

            /*
             * Build Url with different Parameters for fetching the balance enquiry history
             */
            transactionType = transactionType.replaceAll(" ", "%20");
            // Replacing spaces in the fields themselves means a later call finds no spaces left,
            // so each value is encoded only once.
            transactionView = transactionView.replaceAll(" ", "%20");
            StringBuilder urlBuilder = new StringBuilder();
            // Parameters follow in a fixed order: Memberid, tpass, type, fromdate, todate, view.
            // With the default filters and no dates, the query ends
            // "&type=all&fromdate=&todate=&view=all".
            AppUtils.appendAll(urlBuilder, ApiConfig.baseUrl, "aepsexhistory.aspx?", "Memberid=");
            urlBuilder.append(AepsHelper.memberId)
                    .append("&tpass=")
                    .append(AepsHelper.tpassword)
                    .append("&type=")
                    .append(transactionType)
                    .append("&fromdate=")
                    .append(fromDate)
                    .append("&todate=")
                    .append(toDate)
                    .append("&view=")
                    .append(transactionView);
            String url = urlBuilder.toString();

            // Creating String Request to fetch the balance enquiry history from API.
            Request requestJson = new StringRequest(Request.Method.GET, url, new BalanceHistoryListener(BalanceEnquiryFragment.this), new BalanceErrorListener(BalanceEnquiryFragment.this));

            // Every request goes through the app-wide queue instead of creating a queue per call.
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            // Allows 60000 ms before the first timeout, with Volley's default retry count and
            // backoff multiplier.
            requestJson.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(requestJson);

        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadMode stops the loader dialog from appearing on top of the swipe spinner
        // that is switched on here.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadBalanceEnquiries();
    }
}
