/*
 * Loads plans for one operator and circle into a list when the view is created. onCreateView
 * builds an empty plans list shared with BrowsePlanAdapter, shows a spinning loader, and sends a
 * GET built from AepsHelper's member, password, circle and operator values.
 * SpecialRechargeListener and SpecialRechargeErrorListener receive this fragment and the loader
 * for use when the reply or error arrives. There is no refresh, so the request runs once each time
 * the view is created.
 */
package app.bills;

import network.VolleySingleton;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.BrowsePlanAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;

public class SpecialRechargeFragment extends Fragment {
    /**
     * Set in onAttach and cast to Activity for the network check, so the host must be an Activity.
     */
    public Context context;
    /**
     * Shared by reference with the adapter, so rows appear only if this same list is changed and
     * the adapter notified.
     */
    public List<KycFormData> plans;
    public RecyclerView recyclerView;
    public BrowsePlanAdapter adapter;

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
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_recharge, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_browse_plan_special);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        plans = new ArrayList<>();
        plans.clear();

        adapter = new BrowsePlanAdapter(context, plans);
        recyclerView.setAdapter(adapter);

        if (AepsHelper.isNetworkAvailable((Activity) context)) {
            if (AepsHelper.isNetworkAvailable((Activity) context)) {
                // Local and final, so only the two listeners below hold a reference to it, and
                // nothing else in this fragment can dismiss it.
                final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                final ImageView inner = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView outer = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                Animation aniRotateClk = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                Animation aniRotateAntiClk = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                outer.startAnimation(aniRotateClk);
                inner.startAnimation(aniRotateAntiClk);
                // requireNonNull throws at once if the dialog has no window, instead of failing on
                // a null window later.
                Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Values are concatenated without encoding, so they go into the query string
                // exactly as AepsHelper holds them.
                String url = ApiConfig.baseUrl + "browseplan.aspx?"
                        + "Member_ID=" + AepsHelper.memberId + "&Tpass=" + AepsHelper.tpassword + "&CircleId=" + AepsHelper.circleCode + "&OperatorCode=" + AepsHelper.operatorCode;
                SpecialRechargeListener successListener = new SpecialRechargeListener(this, progressDialog);
                SpecialRechargeErrorListener errorListener = new SpecialRechargeErrorListener(this, progressDialog);
                // Method 0 is Volley's GET.
                Request<String> request = new StringRequest(0, url, successListener, errorListener);
                RequestQueue queue = VolleySingleton.getRequestQueue(context);
                // 60 s timeout, one retry
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                // The queue runs the request in the background and add returns at once, so the
                // view is returned while the loader is still showing.
                queue.add(request);
            } else {
                Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        return view;
    }
}
