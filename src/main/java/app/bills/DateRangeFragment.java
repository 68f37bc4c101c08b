package app.bills;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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

import app.kyc.model.KycFormData;

/**
 * "Hathway Report", with a from/to date filter (IndexedClickListener, DateRangeClickListener).
 */
public class DateRangeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public List<KycFormData> items;
    public FloatingActionButton filterFab;

    public AlertDialog dialog;
    public TextView fromDateEdit, toDateEdit, dateText;
    public DatePickerDialog datePickerDialog;
    public String sortOrder = "", fromDate = "", toDate = "";

    public static void showDatePicker(DateRangeFragment fragment, final TextView dateText, int year, int month, int day) {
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

        sortOrder = "first";
        errorView = view.findViewById(R.id.lay_error_view_report);
        recyclerView = view.findViewById(R.id.recyclerView_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_report);
        filterFab = view.findViewById(R.id.btn_fab_report);

        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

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
                dateText = fromDateEdit;
                fromDateEdit.setOnClickListener(new IndexedClickListener(DateRangeFragment.this, year, month, day));
                toDateEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(DateRangeFragment.this, toDateEdit, year, month, day);
                    }
                });
                dialogView.findViewById(R.id.btn_apply_report).setOnClickListener(new DateRangeClickListener(DateRangeFragment.this));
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

    /** Starts over with the chosen dates; the history request itself comes with the reports issue. */
    public void applyFilter() {
        items.clear();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        sortOrder = "";
        swipeRefresh.setRefreshing(true);
        applyFilter();
    }
}
