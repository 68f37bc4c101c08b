/*
 * Click handler for the change-password form in ChangePasswordFragment. It copies the three inputs
 * into the fragment's fields and checks them in a fixed order: current password, new password,
 * confirmation, then that confirmation equals new. On failure it marks only the first failing
 * field's layout with an error, focuses that field and clears the other two errors. When all
 * checks pass it shows a custom spinning loader and posts the old and new passwords to
 * changepasswodapi.aspx, with the member id in the query string. ChangePasswordSuccessListener and
 * ChangePasswordErrorListener are both given that same dialog. When offline it shows a toast
 * instead.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import app.config.ApiConfig;
import app.util.AepsHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;

import common.util.AppUtils;
import network.VolleySingleton;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordFragment fragment;


    public ChangePasswordClickListener(ChangePasswordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The network is checked before any field is read, so an offline click never changes the
        // form's error state.
        if (AepsHelper.isNetworkAvailable(fragment.getActivity())){

            fragment.oldPassword = AppUtils.textOf(fragment.oldPasswordInput);
            fragment.newPassword = AppUtils.textOf(fragment.newPasswordInput);
            fragment.confirmPassword =  AppUtils.textOf(fragment.confirmPasswordInput);

            // Only an empty string fails a check, and checking stops at the first empty field. For
            // example, with both old and new empty, only the current-password error is shown.
            if (fragment.oldPassword.equalsIgnoreCase("")){
                fragment.oldPasswordLayout.setError("Enter Current Password");
                fragment.newPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordLayout.setErrorEnabled(false);
                fragment.oldPasswordInput.requestFocus();
            }else if (fragment.newPassword.equalsIgnoreCase("")){
                fragment.newPasswordLayout.setError("Enter New Password");
                fragment.oldPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordLayout.setErrorEnabled(false);
                fragment.newPasswordInput.requestFocus();
            }else if (fragment.confirmPassword.equalsIgnoreCase("")){
                fragment.confirmPasswordLayout.setError("Re-Enter New Password");
                fragment.oldPasswordLayout.setErrorEnabled(false);
                fragment.newPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordInput.requestFocus();
            }else {
                // This comparison uses equals, so unlike the emptiness checks it is
                // case-sensitive: Abc1 against abc1 gives Password Not Match.
                if (!fragment.confirmPassword.equals(fragment.newPassword)){
                    fragment.confirmPasswordLayout.setError("Password Not Match");
                    fragment.oldPasswordLayout.setErrorEnabled(false);
                    fragment.newPasswordLayout.setErrorEnabled(false);
                    fragment.confirmPasswordInput.requestFocus();
                }else {
                    // All three errors are cleared before sending, so no stale message stays on
                    // screen while the request runs.
                    fragment.oldPasswordLayout.setErrorEnabled(false);
                    fragment.newPasswordLayout.setErrorEnabled(false);
                    fragment.confirmPasswordLayout.setErrorEnabled(false);
                    // The anonymous request below can only capture effectively final locals, so
                    // the passwords are copied into them. getParams reads these copies when Volley
                    // builds the body, not the fragment fields at that time.
                    String password = fragment.oldPassword;
                    String newPassword = fragment.newPassword;
                    if (AepsHelper.isNetworkAvailable(fragment.getActivity())){
                        // The dialog is shown indeterminate, with no title or message. Its content
                        // is then replaced by custom_loader, whose two rings are spun in opposite
                        // directions.
                        ProgressDialog dialog = ProgressDialog.show(fragment.getContext(), null, null, true);
                        dialog.setContentView(R.layout.custom_loader);
                        ImageView innerImageView = dialog.findViewById(R.id.innerRingAntiClockImageView);
                        ImageView outerImageView = dialog.findViewById(R.id.outerRingClockImageView);
                        Animation rotate = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.rotate_clockwise);
                        Animation rotate2 = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.rotate_anticlockwise);
                        outerImageView.startAnimation(rotate);
                        innerImageView.startAnimation(rotate2);
                        Window window = dialog.getWindow();
                        // Throws NullPointerException right here if the dialog has no window,
                        // before the background call uses it.
                        Objects.requireNonNull(window);
                        AppUtils.setBackgroundColor(0, window);
                        StringBuilder urlBuilder = new StringBuilder();
                        // Only Member_id travels in the URL, and the path is appended exactly as
                        // spelled.
                        urlBuilder.append(ApiConfig.baseUrl).append("changepasswodapi.aspx?")
                                .append("Member_id=").append(AepsHelper.memberId);

                        String url = urlBuilder.toString();

                        Response.Listener<String> responseListener = new ChangePasswordSuccessListener(fragment, dialog);
                        Response.ErrorListener errorListener = new ChangePasswordErrorListener(fragment, dialog);
                        // The passwords go in the POST body, not in the URL, where logs would keep them.
                        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("Old_Password", password);
                                params.put("New_Password", newPassword);
                                return params;
                            }
                        };
                        //Send the request
                        RequestQueue queue = VolleySingleton.getRequestQueue(fragment.getActivity());
                        // Sets a 60000 ms timeout with one retry. With Volley's default multiplier
                        // of 1, the timeout grows to 60000 + 60000 × 1 = 120000 ms for the retry.
                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // This method never dismisses the dialog; it hands it to both listeners
                        // instead.
                        queue.add(request);

                    } else {
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }else{
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }
    }

}
