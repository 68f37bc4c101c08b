package app.bills;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavel.icpdigital.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.adapter.AepsHistoryAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;
import app.kyc.model.KycFormData;

/**
 * "AEPS Settlement History" report: settlement total, count and rows (TransactionHistoryListener), with a from/to date filter.
 */
public class AepsSettlementHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public ProgressDialog progressDialog;
    public RelativeLayout emptyView;
    public RecyclerView historyList;
    public List<KycFormData> transactions;
    public AepsHistoryAdapter historyRecycler;
    public FloatingActionButton filterFab;
    public ProgressBar progressBar;
    public TextView totalAmountView, totalCountView;

    public AlertDialog dialog;
    public TextView fromDateText, toDateText;
    public DatePickerDialog datePickerDialog;
    public String loadState = "", fromDate = "", toDate = "";

    public static void showDatePicker(AepsSettlementHistoryFragment fragment, TextView dateText, int year, int month, int day) {
        fragment.datePickerDialog = new DatePickerDialog(fragment.getContext(), new DateSetTextListener(fragment, dateText), year, month, day);
        fragment.datePickerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_history, container, false);

        loadState = "first";
        emptyView = view.findViewById(R.id.lay_error_view_report);
        historyList = view.findViewById(R.id.recyclerView_report);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout_report);
        filterFab = view.findViewById(R.id.btn_fab_report);
        progressBar = view.findViewById(R.id.progress_amount_report);
        totalAmountView = view.findViewById(R.id.txt_total_amount_report);
        totalCountView = view.findViewById(R.id.txt_total_count_report);

        transactions = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        historyRecycler = new AepsHistoryAdapter(getContext(), transactions);
        historyList.setAdapter(historyRecycler);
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
                        showDatePicker(AepsSettlementHistoryFragment.this, fromDateText, year, month, day);
                    }
                });
                toDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(AepsSettlementHistoryFragment.this, toDateText, year, month, day);
                    }
                });
                dialogView.findViewById(R.id.btn_apply_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadState = "first";
                        fromDate = fromDateText.getText().toString();
                        toDate = toDateText.getText().toString();
                        loadHistory();
                        dialog.dismiss();
                    }
                });
                dialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
                dialogView.findViewById(R.id.img_close_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

    /** Loads the settlements of the chosen dates (today's without dates) from aepssettlementhistory.aspx. */
    public void loadHistory() {
        transactions.clear();
        historyRecycler.notifyDataSetChanged();
        if (loadState.equalsIgnoreCase("first")) {
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
        }
        String url = ApiConfig.baseUrl + "aepssettlementhistory.aspx?" + "MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                + "&fromdate=" + fromDate + "&todate=" + toDate;
        Request request = new StringRequest(Request.Method.GET, url, new TransactionHistoryListener(AepsSettlementHistoryFragment.this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }

    @Override
    public void onRefresh() {
        loadState = "";
        refreshLayout.setRefreshing(true);
        loadHistory();
    }
}
