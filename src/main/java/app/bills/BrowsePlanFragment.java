/*
 * Shows a list of plans fetched from the server's browseplan endpoint when the view is created. An
 * empty list and its BrowsePlanAdapter are built first. The fragment and a progress dialog are
 * then handed to BrowsePlanSuccessListener and BrowsePlanErrorListener, which handle the reply to
 * a GET request. That request is built from the member, password, circle and operator values held
 * statically in AepsHelper, which must be set before this view is created because they are read
 * only here.
 */
package app.bills;

import network.VolleySingleton;
import common.util.AppUtils;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import app.adapter.BrowsePlanAdapter;
import app.config.ApiConfig;
import app.kyc.model.KycFormData;
import app.util.AepsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BrowsePlanFragment extends Fragment {

    public RecyclerView planList;
    public Context context;
    /**
     * Shared by reference with the adapter, so entries added to it show once the adapter is
     * notified.
     */
    public List<KycFormData> plans;
    public BrowsePlanAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for the adapter, the layout manager and the request queue, and cast to Activity for
        // the network check, so the host must be an Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_roaming, container, false);

        planList=(RecyclerView)v.findViewById(R.id.recyclerView_browse_plan_roming);
        // Tells the RecyclerView that item changes never alter its own size.
        planList.setHasFixedSize(true);
        planList.setLayoutManager(new LinearLayoutManager(context));
        plans=new ArrayList<>();
        plans.clear();
        adapter=new BrowsePlanAdapter(context,plans);
        planList.setAdapter(adapter);

        // When offline, only a toast appears and the view is returned with an empty list.
        if(AepsHelper.isNetworkAvailable((Activity) context)){
            if (AepsHelper.isNetworkAvailable((Activity) context)) {
                // An indeterminate dialog with no title or message, whose content is then replaced
                // by a custom layout with two rings spun in opposite directions.
                final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                ImageView image1 = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                ImageView image2 = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);
                image2.startAnimation(animation);
                Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anticlockwise);
                image1.startAnimation(animation2);
                // Colour 0 is fully transparent, so only the custom loader layout is visible.
                Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                StringBuilder txnBuild = new StringBuilder();
                // The URL is the base URL plus "browseplan.aspx?", followed by the Member_ID,
                // Tpass, CircleId and OperatorCode query parameters.
                AppUtils.appendAll(txnBuild, ApiConfig.baseUrl, "browseplan.aspx?", "Member_ID=");
                txnBuild.append(AepsHelper.memberId).append("&Tpass=").append(AepsHelper.tpassword).append("&CircleId=").append(AepsHelper.circleCode).append("&OperatorCode=").
                        append(AepsHelper.operatorCode);
                BrowsePlanSuccessListener successListener=new BrowsePlanSuccessListener(BrowsePlanFragment.this,progressDialog);
                BrowsePlanErrorListener errorListener=new BrowsePlanErrorListener(BrowsePlanFragment.this,progressDialog);
                // method 0: GET request
                Request<String> offerRequest=new StringRequest(0,txnBuild.toString(),successListener,errorListener);
                RequestQueue queue= VolleySingleton.getRequestQueue(context);
                // Sets a 60-second timeout, one retry and a backoff multiplier of 1.
                offerRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                queue.add(offerRequest);
            } else {
                Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
