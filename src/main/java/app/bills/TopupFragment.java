/*
 * Shows one plan category in a list and starts that category's request each time the view is
 * created. The adapter holds the plans list itself, TopupResponseListener is given this fragment,
 * and both listeners share one progress dialog.
 */
package app.bills;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BrowsePlanAdapter;
import app.kyc.model.KycFormData;

/** The "Topup" tab of BrowsePlanActivity: the plans of that category (TopupResponseListener). */
public class TopupFragment extends Fragment {
    public List<KycFormData> plans = new ArrayList<>();
    public RecyclerView recyclerView;
    public BrowsePlanAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topup, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_browse_plan_topup);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is emptied on each view creation, so a re-created tab does not keep rows from
        // an earlier load.
        plans.clear();
        // The adapter is built over this same plans list, so rows added to plans later can appear
        // after a data change notice.
        adapter = new BrowsePlanAdapter(getActivity(), plans);
        recyclerView.setAdapter(adapter);
        // With no connection, no loader opens and no request is sent, so the list stays empty.
        if (PlanRequest.online(getActivity())) {
            ProgressDialog dialog = PlanRequest.showLoader(getActivity());
            // Both listeners receive the same dialog, so whichever one runs can close it.
            PlanRequest.send(getActivity(), new TopupResponseListener(this, dialog), new DismissDialogErrorListener(this, dialog));
        }
        return view;
    }
}
