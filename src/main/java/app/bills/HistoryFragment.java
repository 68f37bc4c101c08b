/*
 * Fragment that shows token history for one member or for all members, with a searchable member
 * spinner as a filter and swipe-to-refresh. onCreateView sets up the list and adapter and starts a
 * history load for "all". It also sends a separate member-list request whose reply goes to
 * TokenResponseListener. A spinner selection reloads history only when the chosen id differs from
 * selectedMemberId. loadState picks the loader dialog ("first") or the swipe spinner ("") for each
 * load.
 */
package app.bills;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.adapter.TokenAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import network.VolleySingleton;
import app.util.AepsHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RelativeLayout errorLayout;
    /**
     * Spinner positions index memberIds, and the selection handler reads memberIds[position].
     */
    public SearchableSpinner memberSpinner;
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public TokenAdapter adapter;
    public List<KycFormData> members;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;

    public TextView recordCountText;

    /**
     * Parallel arrays in which index i holds the spinner item's name and id. Nothing in this file
     * assigns them, so a selection needs them filled before onItemSelected fires.
     */
    public String[] memberNames,memberIds;
    public String loadState="";
    /**
     * "all" is sent as memberid to request every member's history. onRefresh reuses whatever id is
     * current.
     */
    public String selectedMemberId = "all";
    public HistoryFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_token_detail, container, false);

        // Set before the first loadTokenHistory call so the initial fetch shows the loader dialog.
        loadState = "first";
        errorLayout = view.findViewById(R.id.lay_error_view_token_detail_dist);
        memberSpinner = view.findViewById(R.id.sp_select_member_token_detail_dist);
        contentLayout = view.findViewById(R.id.lay_distributer_token_detail);
        recyclerView = view.findViewById(R.id.recyclerView_token_detail_dist);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_token_detail_dist);
        recordCountText = view.findViewById(R.id.txt_record_token_detail_dist);
        members = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TokenAdapter(getContext(),members);
        recyclerView.setAdapter(adapter);

        // Assigns and passes the id in one expression, keeping selectedMemberId equal to the id of
        // the load just issued.
        loadTokenHistory(selectedMemberId = "all");

        // The member-list fetch runs alongside the history fetch through the same Volley queue, so
        // their replies can arrive in either order.
        String url = ApiConfig.BASE_URL + "Distributormemberwall.aspx?"
                +"ClientIDs="+"18"
                +"&MobileNo="+AepsHelper.phone
                +"&Tpass="+AepsHelper.tpassword;
        Request<?> r=new JsonObjectRequest(Request.Method.GET, url,null, new TokenResponseListener(HistoryFragment.this),
                new TokenErrorListener(HistoryFragment.this));
        RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
        // Same policy as the history request: 60 000 ms first, then one retry at 120 000 ms
        // because the multiplier is 1.0.
        r.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
        requestQueue.add(r);

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every pick sets loadState to "first", but the comparison below skips the reload
                // when the picked id is the one already loaded. This avoids a duplicate request
                // for an unchanged selection.
                loadState = "first";
                if (!memberIds[position].equals(selectedMemberId))
                    loadTokenHistory(selectedMemberId = memberIds[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
        return view;
    }

    /**
     * Clears the list before the network check, so going offline also empties the displayed
     * history, unlike loadDeactiveMembers. When online, it queues a GET for the given member id,
     * or "all".
     */
    public void loadTokenHistory(String memberId)
    {
        members.clear();
        adapter.notifyDataSetChanged();

        if (AepsHelper.isNetworkAvailable(getActivity())) {
            if (loadState.equalsIgnoreCase("first")) {

                // Created only for "first" loads. A swipe refresh keeps the earlier dialog in
                // progressDialog.
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                ImageView rc = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView ac = progressDialog.findViewById(R.id.outerRingClockImageView);
                ac.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                rc.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            String url = ApiConfig.BASE_URL + "tokendetail.aspx?"
                    +"MobileNo="+AepsHelper.phone
                    +"&Tpass="+AepsHelper.tpassword
                    +"&memberid="+memberId;
            // The success reply goes to HistoryResponseListener and failures go to
            // ProgressDismissErrorListener, both constructed with this fragment.
            StringRequest request=new StringRequest(Request.Method.GET, url,
                    new HistoryResponseListener(HistoryFragment.this),
                    new ProgressDismissErrorListener(HistoryFragment.this));
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(getContext());
            request.setRetryPolicy(new DefaultRetryPolicy(60 *
                    1000, 1, 1.0f));
            requestQueue.add(request);

        } else{
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadState hides the loader dialog. The reload reuses selectedMemberId, so the
        // current spinner filter is kept.
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadTokenHistory(selectedMemberId);
    }

}
