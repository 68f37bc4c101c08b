/*
 * Shows recharge plans in a RecyclerView. When a connection is available, it requests the plans
 * from the browseplan endpoint while a loader covers the screen. The query is built from
 * AepsHelper.memberId, tpassword, circleCode and operatorCode, which are held statically, so they
 * must be set before this view is created. The text response and the loader go to
 * PlanSuccessListener and PlanErrorListener, which also receive this fragment, whose public
 * planList and adapter fields hold the list shown on screen.
 */
package app.bills;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import app.adapter.BrowsePlanAdapter;
import app.config.ApiConfig;
import app.util.AepsHelper;
import app.kyc.model.KycFormData;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TalktimeFragment extends Fragment {

    public Context context;
    public RecyclerView recyclerView;
    public BrowsePlanAdapter adapter;
    public List<KycFormData> planList;

    public TalktimeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_full_talktime, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_browse_plan_full_talktime);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the list don't trigger a relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Each time the view is created it gets a new empty list, so plans from an earlier view do
        // not carry over. The adapter is built on this same list object.
        planList = new ArrayList<>();
        planList.clear();

        adapter = new BrowsePlanAdapter(context, planList);

        recyclerView.setAdapter(adapter);

        // The cast requires the attached context to be an Activity, as it is when an activity
        // hosts the fragment; any other context type throws ClassCastException.
        if (AepsHelper.isNetworkAvailable((Activity) context)) {
            if (AepsHelper.isNetworkAvailable((Activity) context)) {
                // Indeterminate and not cancellable by the user. The same dialog is passed to both
                // listeners, so it closes only when they dismiss it.
                final ProgressDialog dialog = ProgressDialog.show(getContext(), null, null, true);
                dialog.setContentView(R.layout.custom_loader);
                ImageView outer = dialog.findViewById(R.id.outerRingClockImageView);
                outer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise));
                ImageView inner = dialog.findViewById(R.id.innerRingAntiClockImageView);
                inner.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise));

                // Transparent background
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // The values are concatenated as they are, so each must already be valid inside a
                // query string; a value containing & or = would change which parameters the server
                // sees.
                String rechargeHeaderUrl = ApiConfig.baseUrl + "browseplan.aspx?" + "Member_ID="
                        + AepsHelper.memberId + "&Tpass=" + AepsHelper.tpassword + "&CircleId=" + AepsHelper.circleCode + "&OperatorCode="
                        + AepsHelper.operatorCode;
                PlanSuccessListener planSuccessListener = new PlanSuccessListener(this, dialog);
                PlanErrorListener planErrorListener = new PlanErrorListener(this, dialog);
                RequestQueue requestQueue = VolleySingleton.getRequestQueue(context);
                // StringRequest delivers the raw response body as a String, so the success
                // listener parses it rather than Volley.
                StringRequest responseRequest = new StringRequest(Request.Method.GET, rechargeHeaderUrl, planSuccessListener, planErrorListener);
                // The timeout is 60 s with one retry whose timeout Volley grows by the multiplier
                // to 120 s, so the loader can stay up for about three minutes if the server never
                // answers.
                responseRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                requestQueue.add(responseRequest);

            } else {
                Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
