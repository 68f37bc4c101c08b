/*
 * Sends a new password when the change-password button is tapped. An empty field sets an error on
 * its input layout and sends nothing; with no network a toast is shown. Otherwise a loader dialog
 * with two counter-rotating rings is shown and a GET request carries the phone number and new
 * password as query parameters. The same dialog goes to the response and error listeners, which
 * are left to end the loader.
 */
package app.bills;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravavel.icpdigital.R;

import org.json.JSONObject;

import java.util.Objects;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

public class PasswordChangeClickListener implements View.OnClickListener {
    public final ChangePasswordFragment fragment;

    public PasswordChangeClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The typed value is stored on the fragment so the response listener can read it later.
        fragment.newPassword = fragment.newPasswordInput.getText().toString();

        if (fragment.newPassword.equals("")) {
            fragment.newPasswordLayout.setError("Enter New Password");
        } else if (AepsHelper.isNetworkAvailable(fragment.getActivity())) {
            ProgressDialog progressDialog;

            progressDialog = ProgressDialog.show(fragment.getContext(), null, null, true);
            // Replacing the dialog's content after show means the ring lookups below rely on these
            // ids existing in custom_loader.
            progressDialog.setContentView(R.layout.custom_loader);

            ImageView innerRing = (ImageView) progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRingView = (ImageView) progressDialog.findViewById(R.id.outerRingClockImageView);

            Animation mLoadAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.rotate_clockwise);
            outerRingView.startAnimation(mLoadAnimation);

            Animation mLoadAnimation1 = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.rotate_anticlockwise);
            innerRing.startAnimation(mLoadAnimation1);
            // A transparent window background leaves only the animated rings visible;
            // requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            StringBuilder url = new StringBuilder();
            url.append(ApiConfig.baseUrl).append("Newpassword.aspx?").append("ClientIDs=").append("18");
            // Uri.encode escapes characters such as & so the password cannot split the query:
            // "a&b" is sent as "a%26b".
            url.append("&mobileno=").append(AepsHelper.phone).append("&newpassword=").append(Uri.encode(fragment.newPassword));

            Request<JSONObject> mRequest = new JsonObjectRequest(Request.Method.GET, url.toString(), null,
                    new PasswordChangeResponseListener(fragment, progressDialog),
                    new ToastErrorListener(fragment, progressDialog));

            RequestQueue requestQueue = VolleySingleton.getRequestQueue(fragment.getActivity());
            // Waits up to 60000 ms per attempt and allows one retry.
            mRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(mRequest);
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
