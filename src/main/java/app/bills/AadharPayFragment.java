package app.bills;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravavel.icpdigital.R;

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
 * "Aadhar Pay History" report: the Aadhaar Pay total, count and rows (AadharHistoryListener), with
 * a from/to date filter (OptionClickListener, DialogSubmitListener).
 */
public class AadharPayFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public TextView amountText, countText;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public List<KycFormData> historyList;
    public AepsHistoryAdapter adapter;
    public FloatingActionButton filterFab;

    public AlertDialog inputDialog;
    public TextView firstInput, secondInput, dateField;
    public DatePickerDialog datePickerDialog;
    public String requestStage = "", firstValue = "", secondValue = "";

    public static void showDatePicker(AadharPayFragment fragment, final TextView dateText, int year, int month, int day) {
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

        requestStage = "first";
        progressBar = view.findViewById(R.id.progress_amount_report);
        amountText = view.findViewById(R.id.txt_total_amount_report);
        countText = view.findViewById(R.id.txt_total_count_report);
        emptyView = view.findViewById(R.id.lay_error_view_report);
        recyclerView = view.findViewById(R.id.recyclerView_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_report);
        filterFab = view.findViewById(R.id.btn_fab_report);

        historyList = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AepsHistoryAdapter(getContext(), historyList);
        recyclerView.setAdapter(adapter);
        submitRequest();

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                final int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
                View dialogView = getLayoutInflater().inflate(R.layout.report_date_filter_dialog, null);
                firstInput = dialogView.findViewById(R.id.txt_from_date_report);
                secondInput = dialogView.findViewById(R.id.txt_to_date_report);
                firstInput.setText(firstValue);
                secondInput.setText(secondValue);
                dateField = firstInput;
                firstInput.setOnClickListener(new OptionClickListener(AadharPayFragment.this, year, month, day));
                secondInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(AadharPayFragment.this, secondInput, year, month, day);
                    }
                });
                dialogView.findViewById(R.id.btn_apply_report).setOnClickListener(new DialogSubmitListener(AadharPayFragment.this));
                inputDialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
                dialogView.findViewById(R.id.img_close_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inputDialog.dismiss();
                    }
                });
                inputDialog.show();
            }
        });
        return view;
    }

    /** Loads the Aadhaar Pay history of the chosen dates (today's without dates) from aadharpayhistory.aspx. */
    public void submitRequest() {
        historyList.clear();
        adapter.notifyDataSetChanged();
        if (requestStage.equalsIgnoreCase("first")) {
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
        }
        String url = ApiConfig.baseUrl + "aadharpayhistory.aspx?" + "MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                + "&fromdate=" + firstValue + "&todate=" + secondValue;
        Request request = new StringRequest(Request.Method.GET, url, new AadharHistoryListener(AadharPayFragment.this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }

    @Override
    public void onRefresh() {
        requestStage = "";
        swipeRefresh.setRefreshing(true);
        submitRequest();
    }
}
