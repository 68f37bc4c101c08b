package app.bills;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavel.icpdigital.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.adapter.AepsHistoryAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;
import app.kyc.model.KycFormData;

/**
 * "Cash Deposit Report": cash deposit total, count and rows (DepositHistoryResponse, ProgressDismissListener), with a from/to date filter sheet (DateRangeClickListener2) and a receipt dialog (ReceiptDismissClickListener).
 */
public class CashDepositFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public List<KycFormData> items;
    public AepsHistoryAdapter adapter;
    public FloatingActionButton filterFab;
    public ProgressBar amountProgress;
    public TextView totalAmountText, totalCountText, recordCountText, errorNarrationText;
    public LinearLayout listLayout;
    public Dialog reciept_dialog;

    public BottomSheetDialog sheetDialog;
    public TextView fromDateText, toDateText;
    public DatePickerDialog datePickerDialog;
    public String filterType = "", fromDate = "", toDate = "";

    public static void showDatePicker(CashDepositFragment fragment, final TextView dateText, int year, int month, int day) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                dateText.setText(String.format("%02d/%02d/%d", d, m + 1, y));
            }
        }, year, month, day);
        fragment.datePickerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_history, container, false);

        filterType = "first";
        errorView = view.findViewById(R.id.lay_error_view_report);
        recyclerView = view.findViewById(R.id.recyclerView_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_report);
        filterFab = view.findViewById(R.id.btn_fab_report);
        amountProgress = view.findViewById(R.id.progress_amount_report);
        totalAmountText = view.findViewById(R.id.txt_total_amount_report);
        totalCountText = view.findViewById(R.id.txt_total_count_report);
        recordCountText = view.findViewById(R.id.txt_record_report);
        errorNarrationText = view.findViewById(R.id.txt_error_narration_report);
        listLayout = view.findViewById(R.id.lay_report_list);

        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AepsHistoryAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        loadHistory();

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                final int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
                View dialogView = getLayoutInflater().inflate(R.layout.report_date_filter_dialog, null);
                fromDateText = dialogView.findViewById(R.id.txt_from_date_report);
                toDateText = dialogView.findViewById(R.id.txt_to_date_report);
                fromDateText.setText(fromDate);
                toDateText.setText(toDate);
                fromDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(CashDepositFragment.this, fromDateText, year, month, day);
                    }
                });
                toDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(CashDepositFragment.this, toDateText, year, month, day);
                    }
                });
                dialogView.findViewById(R.id.btn_apply_report).setOnClickListener(new DateRangeClickListener2(CashDepositFragment.this));
                sheetDialog = new BottomSheetDialog(getContext());
                sheetDialog.setContentView(dialogView);
                dialogView.findViewById(R.id.img_close_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sheetDialog.dismiss();
                    }
                });
                sheetDialog.show();
            }
        });
        return view;
    }

    /** Loads the cash deposits of the chosen dates (today's without dates) from cashdeposithistory.aspx. */
    public void loadHistory() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (filterType.equalsIgnoreCase("first")) {
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
        }
        String url = ApiConfig.baseUrl + "cashdeposithistory.aspx?" + "MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                + "&fromdate=" + fromDate + "&todate=" + toDate;
        Request request = new StringRequest(Request.Method.GET, url, new DepositHistoryResponse(CashDepositFragment.this), new ProgressDismissListener(CashDepositFragment.this));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }

    @Override
    public void onRefresh() {
        filterType = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
