package app.bills;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import android.widget.LinearLayout;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.adapter.AepsHistoryAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;
import com.android.volley.VolleyError;
import app.kyc.model.KycFormData;

/**
 * A bill-payment report page (BBPS History, Insurance History): the list with swipe refresh and a
 * from/to date filter; each page gives its endpoint, its row names and its own date and apply listeners.
 */
public abstract class PaymentHistoryPage extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public List<KycFormData> items;
    public FloatingActionButton filterFab;
    public AepsHistoryAdapter adapter;
    public TextView errorNarrationText;
    public LinearLayout listLayout;

    public AlertDialog dialog;
    public TextView fromDateEdit, toDateEdit;
    public DatePickerDialog datePickerDialog;
    public String loadState = "", fromDate = "", toDate = "";
    /** The page's endpoint and the answer's names for a row's name and number. */
    public final String endpoint, nameField, numberField;

    public PaymentHistoryPage(String endpoint, String nameField, String numberField) {
        this.endpoint = endpoint;
        this.nameField = nameField;
        this.numberField = numberField;
    }

    /** The page's listener that writes the picked date into the field. */
    public abstract DatePickerDialog.OnDateSetListener dateListener(TextView dateText);

    /** The page's listener for the filter's apply button. */
    public abstract View.OnClickListener applyListener();

    public void showDatePicker(TextView dateText, int year, int month, int day) {
        datePickerDialog = new DatePickerDialog(getContext(), dateListener(dateText), year, month, day);
        datePickerDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_history, container, false);

        loadState = "first";
        errorView = view.findViewById(R.id.lay_error_view_report);
        recyclerView = view.findViewById(R.id.recyclerView_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_report);
        filterFab = view.findViewById(R.id.btn_fab_report);

        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        errorNarrationText = view.findViewById(R.id.txt_error_narration_report);
        listLayout = view.findViewById(R.id.lay_report_list);
        adapter = new AepsHistoryAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        loadHistory();

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                final int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
                View dialogView = getLayoutInflater().inflate(R.layout.report_date_filter_dialog, null);
                fromDateEdit = dialogView.findViewById(R.id.txt_from_date_report);
                toDateEdit = dialogView.findViewById(R.id.txt_to_date_report);
                fromDateEdit.setText(fromDate);
                toDateEdit.setText(toDate);
                fromDateEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(fromDateEdit, year, month, day);
                    }
                });
                toDateEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(toDateEdit, year, month, day);
                    }
                });
                dialogView.findViewById(R.id.btn_apply_report).setOnClickListener(applyListener());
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

    /** Loads the payments of the chosen dates (today's without dates) from the page's endpoint. */
    public void loadHistory() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (loadState.equalsIgnoreCase("first")) {
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
        }
        String url = ApiConfig.baseUrl + endpoint + "?MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                + "&fromdate=" + fromDate + "&todate=" + toDate;
        Request request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showHistory(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }

    /** "History"[] rows into the list, or the error view with the range when there are none. */
    public void showHistory(String response) {
        swipeRefresh.setRefreshing(false);
        progressDialog.dismiss();
        try {
            JSONArray history = new JSONObject(response).getJSONArray("History");
            for (int i = 0; i < history.length(); i++) {
                JSONObject object = history.getJSONObject(i);
                KycFormData item = new KycFormData();
                item.transactionId = object.optString("Transaction_Id");
                item.accountHolderName = object.optString(nameField);
                item.accountNumber = object.optString(numberField);
                item.status = object.optString("Status");
                item.amount = object.optString("Amount");
                item.date = object.optString("Date");
                item.time = object.optString("Time");
                items.add(item);
            }
            if (history.length() == 0) {
                if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase(""))
                    errorNarrationText.setText(fromDate + " - " + toDate + "\n(Data Not Found !)");
                else
                    errorNarrationText.setText("Today Data Not Found !");
                errorView.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
