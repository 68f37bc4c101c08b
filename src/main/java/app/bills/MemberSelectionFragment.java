/*
 * Distributor member screen. On creation it requests the member names for the searchable spinner
 * and loads the member list for selectedMemberId. Picking a different spinner entry, or pulling to
 * refresh, calls loadMembers, which clears the list, shows a loader and sends a GET whose answer
 * MemberListResponseListener turns into rows. memberNames and memberIds are filled by
 * MemberListListener, and onItemSelected needs memberIds to line up by position with the spinner
 * entries.
 */
package app.bills;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.adapter.DeactiveMemberAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The distributor's "My Member" page. MemberListListener fills memberSpinner; MemberListResponseListener
 * fills the member list; DialogDismissOnErrorListener closes progressDialog.
 */
public class MemberSelectionFragment extends Fragment {

    public SearchableSpinner memberSpinner;
    /**
     * Parallel arrays indexed by spinner position; onItemSelected reads memberIds at the chosen
     * position.
     */
    public String[] memberNames, memberIds;
    public RelativeLayout errorLayout;
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public DeactiveMemberAdapter adapter;
    public List<KycFormData> members;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public TextView recordCountText;
    /**
     * Starts at "all", which the first list request sends as Memberid; after that it holds the id
     * of the last list requested.
     */
    public String selectedMemberId = "all";

    public MemberSelectionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_my_member, container, false);

        memberSpinner = view.findViewById(R.id.sp_select_member_my_member_dist);
        errorLayout = view.findViewById(R.id.lay_error_view_my_member_dist);
        contentLayout = view.findViewById(R.id.lay_distributer_my_member);
        recyclerView = view.findViewById(R.id.recyclerView_distributer_my_member);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_my_member_dist);
        recordCountText = view.findViewById(R.id.txt_record_my_member_dist);
        members = new ArrayList<>();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DeactiveMemberAdapter(getContext(), members);
        recyclerView.setAdapter(adapter);
        // Refresh repeats the last request instead of reading the spinner.
        swipeRefresh.setOnRefreshListener(() -> loadMembers(selectedMemberId));

        // Request for the spinner source. Its answer object goes to MemberListListener, and a
        // failure closes progressDialog through DialogDismissOnErrorListener.
        String url = ApiConfig.baseUrl + "Distributormemberwall.aspx?ClientIDs=" + ApiConfig.CLIENT_ID
                + "&MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword;
        Request<?> request = new JsonObjectRequest(Request.Method.GET, url, null, new MemberListListener(this),
                new DialogDismissOnErrorListener(this));
        // Volley retry policy of a 60000 ms timeout, one retry and backoff multiplier 1.0, so the
        // retry also waits up to 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        VolleySingleton.getRequestQueue(getContext()).add(request);
        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Comparing with selectedMemberId skips a reload when the entry for the current id
                // is selected again.
                if (!memberIds[position].equals(selectedMemberId)) {
                    loadMembers(memberIds[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Runs right after the spinner request is queued, so both requests are in flight together.
        loadMembers(selectedMemberId);
        return view;
    }

    /** The members, all of them ("all") or the one chosen in the spinner, from distibutormymember.aspx. */
    public void loadMembers(String memberId) {
        // Stored first so that a later refresh asks for the same member.
        selectedMemberId = memberId;
        // Clearing and notifying before the request removes the old rows at once, even when no
        // request is sent.
        members.clear();
        adapter.notifyDataSetChanged();
        // Without a network nothing is requested and no loader is shown, so the list stays empty.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ((ImageView) progressDialog.findViewById(R.id.outerRingClockImageView)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
            ((ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));
            // A ColorDrawable of colour 0 is fully transparent, so only the custom loader layout
            // is visible.
            progressDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
            String url = ApiConfig.baseUrl + "distibutormymember.aspx?ClientIDs=" + ApiConfig.CLIENT_ID
                    + "&MobileNo=" + AepsHelper.phone + "&Tpass=" + AepsHelper.tpassword + "&Memberid=" + memberId;
            // The answer is a plain string handed to MemberListResponseListener; an error closes
            // the loader.
            Request<?> request = new StringRequest(Request.Method.GET, url, new MemberListResponseListener(this),
                    new DialogDismissOnErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleySingleton.getRequestQueue(getContext()).add(request);
        }
    }
}
