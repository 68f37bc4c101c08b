/*
 * Shows token reports for the distributor's members in a swipe-refreshable list. It fetches the
 * report for all members, then asks for the member list to fill the spinner. Choosing a member or
 * pulling to refresh reloads the report through loadTokenReport. Replies are handled by
 * TokenReportResponseListener and TokenReportErrorListener, which read this fragment's public
 * fields. loadState decides which loading indicator is used: "first" shows a full-screen loader,
 * and an empty value relies on the swipe indicator.
 */
package app.bills;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ReportAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import app.kyc.model.KycFormData;
import network.VolleySingleton;

public class DistributorTokenReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public ProgressDialog progressDialog;
    public LinearLayout distributorLayout;
    public RecyclerView tokenRecyclerView;
    public SwipeRefreshLayout refreshLayout;
    public SearchableSpinner memberSpinner;
    /**
     * "first" makes loadTokenReport show the full-screen loader. onRefresh clears it so only the
     * swipe spinner shows.
     */
    public String loadState = "";
    public RelativeLayout errorLayout;
    public ReportAdapter tokenAdapter;
    public List<KycFormData> tokens;
    /**
     * Parallel arrays indexed by spinner position; the item-selected handler reads memberIds[pos],
     * so they must line up with the spinner's entries.
     */
    public String[] memberIds, memberNames;
    /**
     * The member currently shown. "all" is sent as Memberid for the unfiltered report and starts
     * as the default.
     */
    public String selectedMemberId = "all";
    public TextView recordCountText;

    public DistributorTokenReportFragment() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fragment_distributer_token_report, container, false);

        
        // Set before the first load so the opening fetch uses the full-screen loader.
        loadState = "first";
        errorLayout = rootView.findViewById(R.id.lay_error_view_token_report_dist);
        memberSpinner = rootView.findViewById(R.id.sp_select_member_token_report_dist);
        distributorLayout = rootView.findViewById(R.id.lay_distributer_token_report);
        tokenRecyclerView = rootView.findViewById(R.id.recyclerView_token_report_dist);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout_token_report_dist);
        recordCountText = rootView.findViewById(R.id.txt_record_token_report_dist);
        tokens = new ArrayList<>();
        
        
        
        
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        tokenRecyclerView.setHasFixedSize(true);
        tokenRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tokenAdapter = new ReportAdapter(getContext(), tokens);
        tokenRecyclerView.setAdapter(tokenAdapter);

        
        // The assignment inside the argument records "all" as the current selection and loads the
        // report for it in one step.
        loadTokenReport(selectedMemberId = "all");
        
        StringBuilder urlBuilder = new StringBuilder();
        // Request for the member list that fills the spinner. Volley method 0 is GET. The
        // credentials come from AepsHelper statics and are sent as query parameters.
        String url = urlBuilder.append(ApiConfig.baseUrl).append("Distributormemberwall.aspx?").append("ClientIDs=").append("18").append("&MobileNo=").append(AepsHelper.phone).append("&Tpass=").append(AepsHelper.tpassword).toString();
        Request request = new JsonObjectRequest(0, url, null, new TokenMemberListListener(this),
                new TokenReportNoOpErrorListener(this));
        RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
        // 60-second timeout, one retry and a backoff multiplier of 1.0, so a retry waits the same
        // 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        queue.add(request);
        
        
        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // A selection always goes back to the full-screen loader. The report is reloaded
                // only when the chosen id differs from the one shown, so re-selecting the same
                // member does nothing.
                loadState = "first";
                if (!memberIds[pos].equals(selectedMemberId))
                    loadTokenReport(selectedMemberId = memberIds[pos]);
            }
    
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
        
            }
        });

       
        
        return rootView;
    }

    /**
     * Clears the list before the request goes out, so old rows vanish even if the request then
     * fails. The reply listeners are left to fill tokens and close the loader.
     */
    public void loadTokenReport(String memberId) {
        tokens.clear();
        tokenAdapter.notifyDataSetChanged();
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            if (loadState.equalsIgnoreCase("first")) {
                // The loader is stored in progressDialog so the reply listeners can dismiss it.
                // The custom layout replaces the default dialog content, and the transparent
                // background set below leaves only the spinning rings visible.
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);

                ImageView outerRingImageView = progressDialog.findViewById(R.id.outerRingClockImageView);
                ImageView innerRingImageView = progressDialog.findViewById(R.id.innerRingAntiClockImageView);

                Animation clockwiseRotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                outerRingImageView.startAnimation(clockwiseRotation);

                Animation anticlockwiseRotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                innerRingImageView.startAnimation(anticlockwiseRotation);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            
            StringBuilder urlBuilder = new StringBuilder();
            String url = urlBuilder.append(ApiConfig.baseUrl).append("tokenreport.aspx?").append("MobileNo=")
                    .append(AepsHelper.phone)
                    .append("&Tpass=")
                    .append(AepsHelper.tpassword)
                    .append("&Memberid=")
                    .append(memberId)
                    .toString();
            // Volley method 0 is GET. The report arrives as a raw String for the listener to
            // parse.
            Request request = new StringRequest(0, url, new TokenReportResponseListener(this),
                    new TokenReportErrorListener(this));
            RequestQueue queue = VolleySingleton.getRequestQueue(getContext());
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);
            
        } else {
            // When offline, the list has already been cleared above and the swipe indicator is
            // stopped so it does not spin forever.
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadState before the load keeps the full-screen loader away during a swipe
        // refresh. The same member is reloaded.
        loadState = "";
        refreshLayout.setRefreshing(true);
        loadTokenReport(selectedMemberId);
    }
}
