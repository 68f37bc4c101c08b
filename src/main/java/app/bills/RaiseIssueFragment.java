/*
 * Lists the user's raised tickets fetched from the server, with pull-to-refresh and a bottom sheet
 * for filtering by date range. onCreateView links a shared issueList to its adapter and loads at
 * once. The floating button builds a fresh sheet, fills it with the stored dates, and gives this
 * fragment to the close, date and search listener classes, which use its public fields. loadIssues
 * clears the list and sends a GET request with the phone number, credentials and dates; its
 * response and error listeners receive this fragment. onResume sets the host activity's title, and
 * the cast it uses depends on the user role and the activity name.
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
import com.bravavel.icpdigital.activity.HistoryActivity;
import com.bravavel.icpdigital.activity.MainActivity;
import com.bravavel.icpdigital.activity.MainDistributerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.RaiseIssueAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import app.kyc.model.KycFormData;
import common.util.AppUtils;
import network.VolleySingleton;

public class RaiseIssueFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public FloatingActionButton raiseFab;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;
    public ImageView closeImage;
    public TextView fromDateText, toDateText;
    public LinearLayout fromDateLayout, toDateLayout;
    public DatePickerDialog datePickerDialog;

    /**
     * "first" shows the loader dialog on the initial load; onRefresh empties it so swipes use only
     * the spinner.
     */
    public String loadMode = "";

    /**
     * Empty until chosen; sent unencoded and possibly empty as fromdate and todate, and shown
     * again when the sheet reopens.
     */
    public String fromDate = "", toDate = "";
    public Button searchButton;

    public ProgressDialog progressDialog;

    public RelativeLayout errorView;
    public LinearLayout issueListLayout;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Handed to the adapter, so it is cleared in place on every load rather than reassigned.
     */
    public List<KycFormData> issueList;
    public RaiseIssueAdapter adapter;


    public RaiseIssueFragment() {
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
        View view = inflater.inflate(R.layout.fragment_history_raise_issue, container, false);

        // Must be set before loadIssues below so the first load shows the loader.
        loadMode = "first";
        errorView = view.findViewById(R.id.lay_error_view);
        issueListLayout = view.findViewById(R.id.lay_raise_issue_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_raise_issue);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_raise_issue);
        raiseFab = view.findViewById(R.id.btn_fab);
        issueList = new ArrayList<KycFormData>();

        // Set Refresh layout listener and colors
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // recyclerView layout manager and adapter
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RaiseIssueAdapter(getContext(), issueList);
        recyclerView.setAdapter(adapter);

        // Called after the adapter is set, since loadIssues notifies it at once.
        loadIssues();

        raiseFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current day is captured on each tap and passed to both date listeners as the
                // pickers' starting date.
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);

                // A new sheet is inflated on every tap, so the view fields always refer to the
                // sheet on screen.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_raise_issue_report_layout, null);
                bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(bottomSheetView);
                // Only the close image dismisses the sheet; back presses and outside taps do not.
                bottomSheetDialog.setCancelable(false);
                // The parent container exists only after setContentView, so this must follow it.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                closeImage = bottomSheetView.findViewById(R.id.img_close);
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date);
                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date);
                searchButton = bottomSheetView.findViewById(R.id.btn_search);

                // Empty dates leave the layout's placeholder text; stored ones are shown again.
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }

                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }

                // event occurs when bottomSheet close image is clicked.
                closeImage.setOnClickListener(new BottomSheetCloseListener(RaiseIssueFragment.this));
                fromDateLayout.setOnClickListener(new FromDateClickListener(RaiseIssueFragment.this, year, month, day));

                toDateLayout.setOnClickListener(new ToDateClickListener(RaiseIssueFragment.this, year, month, day));

                searchButton.setOnClickListener(new SearchIssuesClickListener(RaiseIssueFragment.this));

                // Expanding before show opens the sheet at full height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();

            }
        });

        return view;
    }

    /**
     * Stores the picker on the fragment and gives DateSetListener the TextView to fill. The month
     * argument is zero-based, as Calendar provides it.
     */
    public static void showDatePicker(RaiseIssueFragment raiseIssueFragment, TextView dateText, int year, int month, int day) {

        raiseIssueFragment.datePickerDialog = new DatePickerDialog(raiseIssueFragment.getContext(), new DateSetListener(raiseIssueFragment, dateText), year, month, day);
        raiseIssueFragment.datePickerDialog.show();

    }

    /**
     * The title is the same in every branch; only the cast changes. A "Retailer" whose
     * activityName is "Main_Activity" casts to MainActivity, any other Retailer to
     * HistoryActivity, and every other role to MainDistributerActivity. The host must match, or
     * the cast throws.
     */
    @Override
    public void onResume() {
        String title;
        if (AepsHelper.userRole.equalsIgnoreCase("Retailer")) {
            if (AepsHelper.activityName.equalsIgnoreCase("Main_Activity")) {
                title = "Raise Ticket Report";
                ((MainActivity) getActivity()).titleText.setText(title);
            } else {
                title = "Raise Ticket Report";
                ((HistoryActivity) getActivity()).titleText.setText(title);
            }
        } else {
            title = "Raise Ticket Report";
            ((MainDistributerActivity) getActivity()).titleText.setText(title);
        }
        super.onResume();
    }

    /**
     * Rows are cleared and the adapter notified before any network check, so stale results never
     * stay on screen.
     */
    public void loadIssues() {
        issueList.clear();
        adapter.notifyDataSetChanged();
        String url = "";
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            // The loader appears only on the first load; refreshes show the swipe spinner instead.
            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                ImageView progressView = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView innerRingImage = progressDialog.findViewById(R.id.outerRingClockImageView);

                Animation clockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                innerRingImage.startAnimation(clockAnimation);

                Animation antiClockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                progressView.startAnimation(antiClockAnimation);
                AppUtils.setBackgroundColor(0, progressDialog.getWindow());
            }

            StringBuilder urlBuilder = new StringBuilder();
            // The query order is MobileNo, Tpass, fromdate, todate. With no dates picked, it ends
            // "&fromdate=&todate=".
            AppUtils.appendAll(urlBuilder, ApiConfig.baseUrl, "raiseticketreport.aspx?", "MobileNo=");
            urlBuilder.append(AepsHelper.phone)
                    .append("&Tpass=")
                    .append(AepsHelper.tpassword)
                    .append("&fromdate=")
                    .append(fromDate)
                    .append("&todate=")
                    .append(toDate);
            url = urlBuilder.toString();

            // Creating String Request to fetch the raise ticket report from API.
            Request requestJson = new StringRequest(Request.Method.GET, url, new IssueListResponseListener(RaiseIssueFragment.this), new IssueListErrorListener(RaiseIssueFragment.this));

            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            // 60000 ms initial timeout, with Volley's default retries and backoff multiplier.
            requestJson.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(requestJson);
        } else {
            // When offline, the swipe spinner is stopped here, because no response listener will
            // run.
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadMode keeps the loader dialog off during a swipe, where the spinner turned
        // on here shows progress instead.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadIssues();
    }
}
