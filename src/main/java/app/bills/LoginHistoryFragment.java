/*
 * Lists login history for the current distributor in a RecyclerView with swipe-to-refresh.
 * onCreateView wires the list, adapter and refresh colours, sets loadState to first and calls
 * loadHistory; onRefresh clears loadState and calls it again. loadHistory empties planList, shows
 * the custom loader only on the first load, and sends a GET to distibutorloginhistory.aspx built
 * from AepsHelper.phone and the encoded AepsHelper.tpassword. HistorySuccessListener and
 * HistoryErrorListener receive this fragment, so they can reach the shared list, adapter,
 * progressDialog and swipeRefresh.
 */
package app.bills;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.LoginHistoryAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;

import common.util.AppUtils;
import network.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LoginHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * errorView, contentLayout and emptyText are only looked up in this class; the listeners reach
     * them through the fragment.
     */
    public RelativeLayout errorView;
    public LinearLayout contentLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds either first or an empty string, and decides whether loadHistory shows the blocking
     * loader dialog.
     */
    public String loadState = "";
    /**
     * Assigned only on the first load, so after a refresh it still refers to the first dialog.
     */
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public LoginHistoryAdapter adapter;
    public List<KycFormData> planList;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument values are read and discarded; nothing here stores them.
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_login_history, container, false);

        loadState = "first";
        errorView = view.findViewById(R.id.lay_error_view);
        contentLayout = view.findViewById(R.id.lay_distributer_login_history);
        recyclerView = view.findViewById(R.id.recyclerView_distributer_login_history);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        emptyText = view.findViewById(R.id.txt_record_distributer_login_history);
        // planList is created before the adapter and handed to it, so clearing or filling this
        // list and then calling notifyDataSetChanged updates the rows.
        planList = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);
        adapter = new LoginHistoryAdapter(getContext(), planList);
        recyclerView.setAdapter(adapter);
        loadHistory();
        return view;
    }

    public void loadHistory(){
        if (AepsHelper.isNetworkAvailable(getActivity())){
            // Old rows are cleared and the adapter notified before the request is sent, so the
            // list is empty even if the request then fails.
            planList.clear();
            adapter.notifyDataSetChanged();
            // Opening the screen shows the loader dialog. A pull-to-refresh has cleared loadState,
            // so only the swipe spinner is shown.
            if (loadState.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                ImageView innerImageView = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView outerImageView = progressDialog.findViewById(R.id.outerRingClockImageView);
                Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                Animation rotate2 = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                outerImageView.startAnimation(rotate);
                innerImageView.startAnimation(rotate2);
                AppUtils.setBackgroundColor(0, progressDialog.getWindow());
            }
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(ApiConfig.baseUrl).append("distibutorloginhistory.aspx?").append("ClientIDs=")
                    .append("18")
                    .append("&MobileNo=").append(AepsHelper.phone)
                    .append("&Tpass=").append(encodeParam(AepsHelper.tpassword));
            String url = urlBuilder.toString();

            Response.Listener<String> responseListener = new HistorySuccessListener(this);
            Response.ErrorListener errorListener = new HistoryErrorListener(this);
            StringRequest request = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
            //Send the request
            RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
            // Sets a 60000 ms timeout with one retry on the shared Volley queue.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
            // Offline, the swipe spinner is stopped here so a pull-to-refresh does not keep
            // spinning. This branch never shows the loader dialog.
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadState before loadHistory is what keeps the loader dialog off screen during
        // a refresh.
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }

    /**
     * Percent-encodes a query value as UTF-8; for example, a b&c becomes a+b%26c. A null input
     * returns null. UTF-8 is always supported on the Java platform, so the IllegalStateException
     * is not expected to be thrown.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
