/*
 * Base page for list reports: subclasses supply the endpoint prefix and the text of one row, and
 * this class builds the views, date pickers, search checks, request and parsing. onCreateView
 * either loads at once or first fills memberSpinner. A search checks the member and the pairing of
 * the dates, then load clears rows, builds the GET URL and sends it. onResponse appends the
 * "History" array to rows and refreshes the adapter, the count and the message.
 */
package app.bills;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.RequestAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;

/**
 * A distributor report page: the caller's records from one endpoint ("History"[]), optionally for a
 * member chosen in memberSpinner (Distributormemberwall.aspx) and from a date to a date.
 */
public abstract class RecordListFragment extends FormPageFragment implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {

    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public TextView recordCountText, errorText;
    public RecyclerView recyclerView;
    public RequestAdapter adapter;
    /**
     * The list is handed to RequestAdapter at creation and is cleared and refilled in place, never
     * replaced; each change is followed by notifyDataSetChanged.
     */
    public final List<JSONObject> rows = new ArrayList<>();

    /** The endpoint and its own parameters, each followed by "&" (MobileNo, Tpass and the dates come after). */
    protected abstract String query();

    /** The text of one record. */
    public abstract String describe(JSONObject row) throws JSONException;

    /** True when the page picks one of the distributor's members first. */
    protected boolean choosesMember() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_record_list, container, false);
        // memberSpinner is inherited; it is looked up for every page but made visible here only
        // when choosesMember is true.
        memberSpinner = view.findViewById(R.id.sp_member_record_list);
        fromDateInput = view.findViewById(R.id.edt_from_date_record_list);
        toDateInput = view.findViewById(R.id.edt_to_date_record_list);
        searchButton = view.findViewById(R.id.btn_search_record_list);
        recordCountText = view.findViewById(R.id.txt_record_count_record_list);
        errorText = view.findViewById(R.id.txt_error_record_list);
        recyclerView = view.findViewById(R.id.recyclerView_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RequestAdapter(this, rows);
        recyclerView.setAdapter(adapter);
        fromDateInput.setOnClickListener(this);
        toDateInput.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Member pages do not load yet, and a search is refused until selectedMemberId is set.
        // Other pages fetch at once with both date fields empty, so fromdate and todate are sent
        // blank.
        if (choosesMember()) {
            memberSpinner.setVisibility(View.VISIBLE);
            loadMembers(memberSpinner);
        } else {
            load();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == searchButton) {
            // The dates must be both empty or both filled. A single date sets an error on the
            // missing field and blocks the search; for example, a filled from date with an empty
            // to date marks toDateInput.
            if (choosesMember() && selectedMemberId.isEmpty()) {
                AepsHelper.showHintMessage(getActivity(), "Please Select Member");
            } else if (fromDateInput.getText().length() == 0 && toDateInput.getText().length() > 0) {
                fromDateInput.setError("Please Select From Date");
            } else if (fromDateInput.getText().length() > 0 && toDateInput.getText().length() == 0) {
                toDateInput.setError("Please Select To Date");
            } else {
                load();
            }
        } else {
            // Any other click comes from one of the two date inputs, so the cast to EditText
            // holds. The picker opens on today's date, and EditTextDateListener receives the
            // tapped field.
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(getContext(), new EditTextDateListener(this, (EditText) view),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    public void load() {
        // The old rows are cleared and the adapter is told before the network check, so with no
        // network the list is left empty and no request goes out.
        rows.clear();
        adapter.notifyDataSetChanged();
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            loader();
            // Example: a query() of "tokenreport.aspx?Memberid=5&" with no dates picked gives
            // baseUrl + "tokenreport.aspx?Memberid=5&MobileNo=…&Tpass=…&fromdate=&todate=".
            String url = ApiConfig.baseUrl + query() + "MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                    + "&fromdate=" + fromDateInput.getText() + "&todate=" + toDateInput.getText();
            send(new StringRequest(Request.Method.GET, url, this, this), 1);
        }
    }

    @Override
    public void onResponse(String response) {
        // The loader is dismissed before parsing, so a malformed answer only logs its
        // JSONException and keeps whatever rows were added before the failure.
        progressDialog.dismiss();
        try {
            JSONObject answer = new JSONObject(response);
            JSONArray history = answer.getJSONArray("History");
            for (int i = 0; i < history.length(); i++) {
                rows.add(history.getJSONObject(i));
            }
            // Example: three records show "( Record's : 3 )". With none, the count is cleared and
            // the server's Message is shown in errorText instead.
            recordCountText.setText(history.length() == 0 ? "" : "( Record's : " + history.length() + " )");
            errorText.setText(answer.optString("Message"));
            errorText.setVisibility(history.length() == 0 ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request only closes the loader; rows stay empty because load already cleared
        // them.
        progressDialog.dismiss();
    }
}
