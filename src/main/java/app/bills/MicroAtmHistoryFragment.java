/*
 * Shows a micro-ATM transaction history list with pull-to-refresh and a bottom-sheet date filter.
 * onCreateView binds the views, connects the adapter to the shared items list and calls
 * loadHistory at once. loadHistory clears the list and sends a GET whose reply goes to
 * MicroAtmHistoryResponse or HistoryListErrorListener, and both write back into this fragment's
 * public fields. The floating button builds the filter sheet, whose close, date and search
 * listeners all receive this fragment. filterType decides whether a full-screen loader appears: it
 * is "first" for the opening load and cleared on swipe refresh, where the swipe indicator is used
 * instead.
 */
package app.bills;

import network.VolleySingleton;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.mobile.core.adapter.MicroAtmHistoryAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;

public class MicroAtmHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Captured in onAttach so that views and requests can use it; it is cast to Activity for the
     * network check.
     */
    public Context context;

    /**
     * The same list instance is shared with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<KycFormData> items;
    public TextView errorNarrationText,totalCountText;
    public RecyclerView recyclerView;
    public MicroAtmHistoryAdapter adapter;
    public RelativeLayout errorView;
    public LinearLayout listLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public FloatingActionButton fab;
    public BottomSheetBehavior sheetBehavior;
    public View sheetView;
    public BottomSheetDialog sheetDialog;
    public ImageView closeButton;
    public LinearLayout fromDateLayout, toDateLayout;
    public TextView fromDateText, toDateText;
    public DatePickerDialog datePicker;
    public Button searchButton;

    /**
     * Filter state kept across loads. Empty dates are sent as empty query values, and
     * transactionType defaults to all.
     */
    public String filterType = "",  fromDate = "", toDate = "", transactionType="all";

    // Opens a date picker that writes the chosen date into the given text view
    public static void showDatePicker(MicroAtmHistoryFragment fragment, TextView view, int year, int month, int day) {
        // A new dialog is created on each call and kept in the fragment field, and
        // MicroAtmDateSetListener receives the target view for the chosen date.
        fragment.datePicker = new DatePickerDialog(fragment.context, new MicroAtmDateSetListener(fragment, view), year, month, day);
        fragment.datePicker.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_micro_atm_be, container, false);

        // Marks the coming load as the first one so loadHistory shows the full-screen loader;
        // onRefresh clears this later.
        filterType = "first";

        //initalizing view
        errorView= view.findViewById(R.id.lay_error_view_micro_atm_be_history);
        totalCountText = view.findViewById(R.id.txt_total_count_micro_atm_be_history);
        errorNarrationText = view.findViewById(R.id.txt_error_narration_micro_atm_be_history);
        listLayout = view.findViewById(R.id.lay_micro_atm_be_history_list);
        recyclerView = view.findViewById(R.id.recyclerView_micro_atm_be_history);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_micro_atm_be_history);
        fab = view.findViewById(R.id.btn_fab_micro_atm_be_history);

        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the items list created just above, so every change to that list must
        // be followed by notifyDataSetChanged.
        adapter = new MicroAtmHistoryAdapter(context, items);
        recyclerView.setAdapter(adapter);

        // Runs before the button listener is set. It needs items, adapter and swipeRefresh already
        // assigned, because loadHistory touches all three.
        loadHistory();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet's date pickers open at today's date, read when the button is tapped
                // rather than when the view was created.
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // A fresh sheet and fresh views are inflated on every tap, replacing the
                // fragment's references to the previous ones.
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_micro_atm_be_history_layout, null);
                sheetDialog = new BottomSheetDialog(context);
                sheetDialog.setContentView(sheetView);
                // Not cancelable, so neither the back key nor a tap outside dismisses the sheet.
                sheetDialog.setCancelable(false);

                // The behavior belongs to the sheet's container; it is expanded below so the whole
                // form shows at once instead of peeking.
                sheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());

                closeButton = sheetView.findViewById(R.id.img_close_micro_atm_be_history);
                fromDateText = sheetView.findViewById(R.id.txt_dof_micro_atm_be_history);
                toDateText = sheetView.findViewById(R.id.txt_dot_micro_atm_be_history);
                fromDateLayout = sheetView.findViewById(R.id.lay_from_date_micro_atm_be_history);
                toDateLayout = sheetView.findViewById(R.id.lay_to_date_micro_atm_be_history);
                searchButton = sheetView.findViewById(R.id.btn_search_micro_atm_be_history);

                // Previously chosen dates are shown again, so the filter carries over between
                // openings of the sheet.
                if (!fromDate.equalsIgnoreCase(""))
                    fromDateText.setText(fromDate);

                if (!toDate.equalsIgnoreCase(""))
                    toDateText.setText(toDate);

                closeButton.setOnClickListener(new MicroAtmSheetCloseListener(MicroAtmHistoryFragment.this));

                fromDateLayout.setOnClickListener(new MicroAtmFromDateListener(MicroAtmHistoryFragment.this, mYear, mMonth, mDay));

                toDateLayout.setOnClickListener(new MicroAtmToDateListener(MicroAtmHistoryFragment.this, mYear, mMonth, mDay));

                searchButton.setOnClickListener(new MicroAtmDateRangeClickListener(MicroAtmHistoryFragment.this));

                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetDialog.show();
            }
        });

        return view;
    }

    public void loadHistory() {
        // Old rows are cleared at once so stale data is not shown while the request runs.
        items.clear();
        adapter.notifyDataSetChanged();

        // When offline, no request is sent: a toast appears, the swipe indicator stops and the
        // list stays empty.
        if (AepsHelper.isNetworkAvailable((Activity) context)) {
            // Only the first load gets the dialog; on swipe refresh the SwipeRefreshLayout
            // indicator already shows progress.
            if (filterType.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                // Replaces the default spinner with two rings spinning in opposite directions over
                // a transparent window.
                progressDialog.setContentView(R.layout.custom_loader);

                final ImageView inner = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView outer = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                Animation aniRotateClk = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                Animation aniRotateAntiClk = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                outer.startAnimation(aniRotateClk);
                inner.startAnimation(aniRotateAntiClk);

                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Spaces are encoded by hand because the URL is built by concatenation; for example,
            // "a b" becomes "a%20b". The fields themselves are overwritten, so the encoded form is
            // what stays in the fragment.
            transactionType = transactionType.replaceAll(" ", "%20");
            fromDate = fromDate.replaceAll(" ", "%20");
            toDate = toDate.replaceAll(" ", "%20");

            String url = ApiConfig.baseUrl + "microatmtransreportapi.aspx?"
                    + "Memberid=" + AepsHelper.memberId
                    + "&tpass=" + AepsHelper.tpassword
                    + "&type=" + transactionType
                    + "&fromdate=" +fromDate
                    + "&todate=" +toDate;

            // Both listeners receive this fragment and update its fields when the reply or error
            // arrives.
            MicroAtmHistoryResponse listener = new MicroAtmHistoryResponse(this);
            HistoryListErrorListener errorListener = new HistoryListErrorListener(this);
            // Method 0 is Volley's GET.
            Request request = new StringRequest(0, url, listener, errorListener);

            RequestQueue queue = VolleySingleton.getRequestQueue(context);
            // 60 s timeout, one retry
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            queue.add(request);
        } else {
            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing filterType before loadHistory skips the loader dialog while keeping the date
        // filters.
        filterType = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
