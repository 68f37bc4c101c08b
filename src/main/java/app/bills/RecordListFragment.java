package app.bills;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.RequestAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * A distributor report page: the caller's records from one endpoint ("History"[]), optionally for a
 * member chosen in memberSpinner (Distributormemberwall.aspx) and from a date to a date.
 */
public abstract class RecordListFragment extends Fragment implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {

    public SearchableSpinner memberSpinner;
    public String[] memberNames, memberIds;
    public String selectedMemberId = "";
    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public TextView recordCountText, errorText;
    public RecyclerView recyclerView;
    public RequestAdapter adapter;
    public final List<JSONObject> rows = new ArrayList<>();
    public ProgressDialog progressDialog;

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
        if (choosesMember()) {
            memberSpinner.setVisibility(View.VISIBLE);
            String url = ApiConfig.baseUrl + "Distributormemberwall.aspx?ClientIDs=" + ApiConfig.CLIENT_ID
                    + "&MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword;
            VolleySingleton.getRequestQueue(getContext()).add(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
                try {
                    JSONArray members = response.getJSONArray("History");
                    memberNames = new String[members.length() + 1];
                    memberIds = new String[members.length() + 1];
                    memberNames[0] = "Select Member";
                    memberIds[0] = "";
                    for (int i = 0; i < members.length(); i++) {
                        memberNames[i + 1] = members.getJSONObject(i).getString("Member_Name") + " (" + members.getJSONObject(i).getString("Member_ID") + ")";
                        memberIds[i + 1] = members.getJSONObject(i).getString("Member_ID");
                    }
                    memberSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, memberNames));
                    memberSpinner.setTitle("Select Member");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> { }));
            memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    selectedMemberId = memberIds[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            load();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == searchButton) {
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
            Calendar today = Calendar.getInstance();
            new DatePickerDialog(getContext(), new EditTextDateListener(this, (EditText) view),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    public void load() {
        rows.clear();
        adapter.notifyDataSetChanged();
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ((ImageView) progressDialog.findViewById(R.id.outerRingClockImageView)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
            ((ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
            progressDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            String url = ApiConfig.baseUrl + query() + "MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword
                    + "&fromdate=" + fromDateInput.getText() + "&todate=" + toDateInput.getText();
            Request<?> request = new StringRequest(Request.Method.GET, url, this, this);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleySingleton.getRequestQueue(getContext()).add(request);
        }
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject answer = new JSONObject(response);
            JSONArray history = answer.getJSONArray("History");
            for (int i = 0; i < history.length(); i++) {
                rows.add(history.getJSONObject(i));
            }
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
        progressDialog.dismiss();
    }
}
