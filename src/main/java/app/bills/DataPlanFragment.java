/*
 * Data plan tab. onCreateView sets up the RecyclerView over plans. If the device is online, it
 * then shows a loader and sends the plan request through PlanRequest with a CategoryPlansListener
 * for the "2G/3G/4G Data" category. Both listeners share that loader, so it closes on success or
 * on error.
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

/** The "2G/3G/4G Data" tab of BrowsePlanActivity (its error listener is DataPlanErrorListener). */
public class DataPlanFragment extends Fragment {
    public List<KycFormData> plans = new ArrayList<>();
    public RecyclerView recyclerView;
    public BrowsePlanAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_plan, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_browse_plan_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is cleared on every view creation because CategoryPlansListener only appends;
        // without this, a recreated view would show each plan twice.
        plans.clear();
        adapter = new BrowsePlanAdapter(getActivity(), plans);
        recyclerView.setAdapter(adapter);
        // When offline, no request is sent and no loader is shown, so the list stays empty.
        if (PlanRequest.online(getActivity())) {
            ProgressDialog dialog = PlanRequest.showLoader(getActivity());
            PlanRequest.send(getActivity(), new CategoryPlansListener(plans, recyclerView, "2G/3G/4G Data", dialog),
                    new DataPlanErrorListener(this, dialog));
        }
        return view;
    }
}
