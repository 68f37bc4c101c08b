/*
 * Runs one report screen. onCreateView binds the shared layout, builds the adapter over items,
 * lets the report bind extra views, and starts the first load. load and loadHistory clear the
 * list, show a loader on "first" loads, and send a GET to the report's endpoint carrying the
 * phone, the tpassword and the applied dates; by default the answer goes to showHistory. The
 * floating button builds a fresh filter dialog on each tap, and its apply click copies the fields
 * into fromDate and toDate and loads again. Reports change this behaviour by overriding the
 * factory methods: dateListener, applyListener, closeListener, row, createAdapter,
 * responseListener and errorListener.
 */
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
 * A report page of the History screen: the list with swipe refresh, the totals views and a from/to
 * date filter. Each report gives its endpoint, its row names or rows, and its own first-commit
 * listeners where it has them (date, from-date, apply and close clicks, answer, error). Where those
 * listeners read one field under two names (fromDateEdit/fromDateText, dialog/filterDialog,
 * dateField/dateText), the page holds both; a report's other names are its own fields.
 */
public abstract class PaymentHistoryPage extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public List<KycFormData> items;
    public FloatingActionButton filterFab;
    public RecyclerView.Adapter adapter;
    public TextView errorNarrationText;
    public LinearLayout listLayout;
    public ProgressBar progressBar;
    public TextView totalAmountText, totalCountText, recordCountText;

    /**
     * Both names are assigned together each time the filter opens, and both are null before the
     * first open.
     */
    public Dialog dialog, filterDialog;
    public TextView fromDateEdit, toDateEdit, fromDateText, toDateText, dateField, dateText;
    public DatePickerDialog datePickerDialog;
    /**
     * loadState "first" makes loadHistory show a new loader. fromDate and toDate start empty, so
     * the first request carries empty date values.
     */
    public String loadState = "", fromDate = "", toDate = "";
    /** The page's endpoint and the answer's names for a row's name and number. */
    public final String endpoint, nameField, numberField;

    /**
     * Reports pass their endpoint and, when they use the default row, the answer keys for the
     * holder name and account number.
     */
    public PaymentHistoryPage(String endpoint, String nameField, String numberField) {
        this.endpoint = endpoint;
        this.nameField = nameField;
        this.numberField = numberField;
    }

    /**
     * nameField and numberField stay null here. Of the reports built this way, MiniStatement and
     * PanUti replace row and MatmCw replaces the response listener.
     */
    public PaymentHistoryPage(String endpoint) {
        this(endpoint, null, null);
    }

    /**
     * Static so that listener classes can open a picker for any page. The picker is stored in
     * datePickerDialog and uses the page's dateListener, so each report's override decides the
     * text format.
     */
    public static void showDatePicker(PaymentHistoryPage page, TextView dateText, int year, int month, int day) {
        page.datePickerDialog = new DatePickerDialog(page.getContext(), page.dateListener(dateText), year, month, day);
        page.datePickerDialog.show();
    }

    /** The page's listener that writes the picked date into the field. */
    public DatePickerDialog.OnDateSetListener dateListener(final TextView dateText) {
        return new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // DatePicker months are 0-based, hence m + 1. %02d pads day and month, so day 5 of
                // month index 2 writes "05/03/" followed by the year.
                dateText.setText(String.format("%02d/%02d/%d", d, m + 1, y));
            }
        };
    }

    /** The page's listener for the from-date field (dateField, dateText). */
    public View.OnClickListener fromDateListener(final int year, final int month, final int day) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always writes into fromDateText, whatever view was clicked.
                showDatePicker(PaymentHistoryPage.this, fromDateText, year, month, day);
            }
        };
    }

    /** The page's listener for the filter's apply button. */
    public View.OnClickListener applyListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field texts are copied as they stand, so an empty field sends an empty date.
                fromDate = fromDateText.getText().toString();
                toDate = toDateText.getText().toString();
                // "first" shows the loader for the new range; the dialog closes after the request
                // is queued.
                load("first");
                dialog.dismiss();
            }
        };
    }

    /** The page's listener for the filter's close button. */
    public View.OnClickListener closeListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
    }

    /**
     * The view arrives with its date fields and apply handler already bound; the close handler is
     * bound after the dialog is created.
     */
    public Dialog createFilterDialog(View dialogView) {
        return new AlertDialog.Builder(getContext()).setView(dialogView).create();
    }

    /**
     * Called in onCreateView after items exists, so the adapter wraps the same list that
     * loadHistory clears and showHistory fills.
     */
    public RecyclerView.Adapter createAdapter() {
        return new AepsHistoryAdapter(getContext(), items);
    }

    /** The page's own views and the other names of the page's fields. */
    public void bindViews(View view) {
    }

    /**
     * The default hands the raw answer to showHistory; reports whose answers have another shape
     * replace this listener.
     */
    public Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showHistory(response);
            }
        };
    }

    /**
     * The default only stops the spinner and the loader; items stay as loadHistory cleared them,
     * so the list stays empty.
     */
    public Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
            }
        };
    }

    /** One "History" row of a payment: its id, name, number, status, amount, date and time. */
    public KycFormData row(JSONObject object) {
        // optString makes missing keys empty strings. The holder name and account number come from
        // the keys given to the constructor.
        KycFormData item = new KycFormData();
        item.transactionId = object.optString("Transaction_Id");
        item.accountHolderName = object.optString(nameField);
        item.accountNumber = object.optString(numberField);
        item.status = object.optString("Status");
        item.amount = object.optString("Amount");
        item.date = object.optString("Date");
        item.time = object.optString("Time");
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All reports share this layout; bindViews adds a report's own views after the common ones
        // are found.
        View view = inflater.inflate(R.layout.fragment_report_history, container, false);

        errorView = view.findViewById(R.id.lay_error_view_report);
        recyclerView = view.findViewById(R.id.recyclerView_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_report);
        filterFab = view.findViewById(R.id.btn_fab_report);
        progressBar = view.findViewById(R.id.progress_amount_report);
        totalAmountText = view.findViewById(R.id.txt_total_amount_report);
        totalCountText = view.findViewById(R.id.txt_total_count_report);
        recordCountText = view.findViewById(R.id.txt_record_report);

        // Created before createAdapter, which captures this list.
        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        errorNarrationText = view.findViewById(R.id.txt_error_narration_report);
        listLayout = view.findViewById(R.id.lay_report_list);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Runs after the common views and the adapter exist, so a report can alias progressBar or
        // the total texts.
        bindViews(view);
        // Queued last, after the adapter and views that the load touches are set.
        load("first");

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers open at the date of the day the filter button was tapped.
                Calendar c = Calendar.getInstance();
                final int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
                View dialogView = getLayoutInflater().inflate(R.layout.report_date_filter_dialog, null);
                // Each tap inflates a new dialog view. Both names point at the same field, so
                // listeners reading either name see it.
                fromDateEdit = fromDateText = dialogView.findViewById(R.id.txt_from_date_report);
                toDateEdit = toDateText = dialogView.findViewById(R.id.txt_to_date_report);
                // Prefilled with the last applied range, which is empty before any apply.
                fromDateText.setText(fromDate);
                toDateText.setText(toDate);
                // dateField and dateText also point at the from-date field.
                dateField = dateText = fromDateText;
                fromDateText.setOnClickListener(fromDateListener(year, month, day));
                // The to-date handler is built here, not by an overridable method.
                toDateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(PaymentHistoryPage.this, toDateText, year, month, day);
                    }
                });
                // Bound before the dialog exists; the apply handler reads dialog only when
                // clicked, after the assignment below has run.
                dialogView.findViewById(R.id.btn_apply_report).setOnClickListener(applyListener());
                // Both names get the new dialog, replacing any earlier one.
                dialog = filterDialog = createFilterDialog(dialogView);
                dialogView.findViewById(R.id.img_close_report).setOnClickListener(closeListener());
                dialog.show();
            }
        });
        return view;
    }

    /** Sets the load state ("first" shows the loader) and loads. */
    public void load(String state) {
        // onRefresh passes "", so a pull refresh shows no new loader; any value other than "first"
        // behaves the same way.
        loadState = state;
        loadHistory();
    }

    /** Loads the rows of the chosen dates (today's without dates) from the page's endpoint. */
    public void loadHistory() {
        // Cleared before the request, so the old rows vanish even if the request fails.
        items.clear();
        adapter.notifyDataSetChanged();
        // Only "first", in any letter case, shows a new loader. Other loads keep the earlier
        // progressDialog reference, which showHistory and the default error listener dismiss
        // again.
        if (loadState.equalsIgnoreCase("first")) {
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
        }
        // With no dates applied, fromdate and todate are sent empty; showHistory reports that case
        // as "Today" when there are no rows.
        String url = ApiConfig.baseUrl + endpoint + "?MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                + "&fromdate=" + fromDate + "&todate=" + toDate;
        // The listeners are built for each request by the overridable factories, so every load
        // uses the report's handlers.
        Request request = new StringRequest(Request.Method.GET, url, responseListener(), errorListener());
        // A 60000 ms timeout with one retry and backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
    }

    /** "History"[] rows into the list, or the error view with the range when there are none. */
    public void showHistory(String response) {
        // The loaders stop before parsing, so a bad answer leaves none spinning.
        swipeRefresh.setRefreshing(false);
        progressDialog.dismiss();
        try {
            // A missing "History" throws into the catch; the list stays empty and the views keep
            // their previous visibility.
            JSONArray history = new JSONObject(response).getJSONArray("History");
            for (int i = 0; i < history.length(); i++)
                items.add(row(history.getJSONObject(i)));
            // An empty array shows the error view. With fromDate "a" and toDate "b" the text reads
            // "a - b", with "(Data Not Found !)" on the next line.
            if (history.length() == 0) {
                // Both dates are needed; a single date falls through to the "today" text.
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
            // Runs in both branches, so the adapter sees every appended row.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner showing while the request runs; showHistory or the error listener
        // turns it off.
        swipeRefresh.setRefreshing(true);
        // "" is passed instead of "first" because the swipe spinner already shows progress.
        load("");
    }
}
