/*
 * Holds the shared steps a plan tab takes to load its plans. Callers run them in order: online()
 * checks the connection, showLoader() opens the spinning loader, and send() queues the GET whose
 * listeners must close that loader. send() reads the member, operator and circle values from
 * static AepsHelper fields, so those must be set before it runs.
 */
package app.bills;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;

import java.util.Objects;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * The plan tabs that BrowsePlanActivity's own files leave unwritten (Popular, Topup, 2G/3G/4G
 * Data) load their plans as their sibling tabs do: the custom loader, then browseplan.aspx for the
 * operator and circle that BrowsePlanActivity put in AepsHelper.
 */
final class PlanRequest {

    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private PlanRequest() {
    }

    static ProgressDialog showLoader(Context context) {
        // The dialog is indeterminate, with no title or message. Its content is then replaced by
        // the custom layout, so the ring views can only be looked up after setContentView.
        final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
        dialog.setContentView(R.layout.custom_loader);
        ImageView outer = dialog.findViewById(R.id.outerRingClockImageView);
        outer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise));
        ImageView inner = dialog.findViewById(R.id.innerRingAntiClockImageView);
        inner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anticlockwise));
        // A transparent window shows only the rings. requireNonNull throws if the dialog has no
        // window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /** True when the device is online; else the offline message is shown. */
    static boolean online(Context context) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        if (!AepsHelper.isNetworkAvailable((Activity) context)) {
            Toast.makeText(context, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    static void send(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Operator and circle come from AepsHelper, not from the caller, so every tab using this
        // helper asks for the same pair.
        String url = ApiConfig.baseUrl + "browseplan.aspx?" + "Member_ID=" + AepsHelper.memberId + "&Tpass=" + AepsHelper.tpassword
                + "&CircleId=" + AepsHelper.circleCode + "&OperatorCode=" + AepsHelper.operatorCode;
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, errorListener);
        // The first attempt waits up to 60 s. Volley then allows one retry and grows its timeout
        // by 60000 × 1.0, to 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getRequestQueue(context).add(request);
    }
}
