package app.bills;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.adapter.DeactiveMemberAdapter;
import app.kyc.model.KycFormData;

import java.util.ArrayList;
import java.util.List;

/**
 * The distributor's "My Member" page. MemberListListener fills memberSpinner; MemberListResponseListener
 * fills the member list; DialogDismissOnErrorListener closes progressDialog.
 */
public class MemberSelectionFragment extends Fragment {

    public SearchableSpinner memberSpinner;
    public String[] memberNames, memberIds;
    public RelativeLayout errorLayout;
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public DeactiveMemberAdapter adapter;
    public List<KycFormData> members;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public TextView recordCountText;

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

        return view;
    }
}
