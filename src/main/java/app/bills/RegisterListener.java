/*
 * When the dialog's action is chosen, shows a spinning custom loader and sends a GET to the
 * customer registration endpoint with the member id, the phone and the owner's contactName. The
 * reply goes to ResultMessageResponseListener and a failure goes to ProgressDialogErrorListener,
 * and both receive this same loader. BackPressHolder's owner supplies the context and the name.
 */
package app.bills;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/** "Register" on the settlement's "Customer not Register." dialog: registers the member as a settlement customer. */
public class RegisterListener implements FancyAlertDialogListener {
    public final BackPressHolder host;

    public RegisterListener(BackPressHolder host) {
        this.host = host;
    }

    @Override
    public void OnClick() {
        final ProgressDialog progressDialog = ProgressDialog.show(host.owner.getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        ImageView animIv1 = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
        ImageView animIv2 = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);
        animIv2.startAnimation(AnimationUtils.loadAnimation(host.owner.getContext(), R.anim.rotate_clockwise));
        animIv1.startAnimation(AnimationUtils.loadAnimation(host.owner.getContext(), R.anim.rotate_anticlockwise));
        // A transparent window background leaves only the two rotating rings of custom_loader
        // visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only spaces in the name are escaped, as %20; for example, "A B" is sent as "A%20B", and
        // every other character passes through as it is.
        String url = ApiConfig.baseUrl + "paytmregistercoustomer.aspx?Memberid=" + AepsHelper.memberId
                + "&Mobile_Number=" + AepsHelper.phone + "&Name=" + host.owner.contactName.replaceAll(" ", "%20");
        // Method 0 is Volley's GET.
        StringRequest request = new StringRequest(0, url, new ResultMessageResponseListener(host.owner, progressDialog),
                new ProgressDialogErrorListener(host.owner, progressDialog));
        // 60-second timeout with one retry, and a backoff multiplier of 1.0, so the timeout does
        // not grow.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getRequestQueue(host.owner.getContext()).add(request);
    }
}
