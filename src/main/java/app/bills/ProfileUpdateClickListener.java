/*
 * Handles the profile save tap: it copies the four text inputs into ImagePickerFragment's fields,
 * checks them in a fixed order, and sends the update only when all checks pass. Checks stop at the
 * first failure: first name, last name, address, then photoPath. A failed text field gets its
 * error shown, the other layouts' errors are cleared, and focus moves to it, while a missing photo
 * shows an error banner instead. On success, a loader dialog is shown, and a ProfileUpdateRequest
 * built with this fragment is posted to profileupdate.aspx. Its response and error listeners
 * receive the loader.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bravavel.icpdigital.R;

import java.util.Objects;

import app.config.ApiConfig;
import app.util.AepsHelper;
import common.util.AppUtils;
import network.VolleySingleton;

public class ProfileUpdateClickListener implements View.OnClickListener {

    /**
     * The same fragment receives the copied input values and is passed to the request and both
     * listeners.
     */
    public final ImagePickerFragment fragment;
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final TextInputLayout addressLayout;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText optionalInput;
    public final TextInputEditText addressInput;

    public ProfileUpdateClickListener(ImagePickerFragment fragment, TextInputEditText firstNameInput, TextInputEditText lastNameInput, TextInputEditText optional, TextInputEditText address, TextInputLayout firstNameLayout, TextInputLayout lastNameLayout, TextInputLayout addressLayout) {
        this.fragment = fragment;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.optionalInput = optional;
        this.addressInput = address;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.addressLayout = addressLayout;
    }

    @Override
    public void onClick(View v) {
        // The values are stored on the fragment before validation, so they hold the latest input
        // even when a check fails.
        fragment.firstName = firstNameInput.getText().toString();
        fragment.lastName = lastNameInput.getText().toString();
        fragment.optionalValue = optionalInput.getText().toString();
        fragment.address = addressInput.getText().toString();

        // Only an exactly empty string fails; text made only of spaces passes. The optional field
        // is never checked.
        if (fragment.firstName.equalsIgnoreCase("")) {
            firstNameLayout.setError("Enter First Name");
            lastNameLayout.setErrorEnabled(false);
            addressLayout.setErrorEnabled(false);
            firstNameInput.requestFocus();
        } else if (fragment.lastName.equalsIgnoreCase("")) {
            lastNameLayout.setError("Enter Last Name");
            firstNameLayout.setErrorEnabled(false);
            addressLayout.setErrorEnabled(false);
            lastNameInput.requestFocus();
        } else if (fragment.address.equalsIgnoreCase("")) {
            addressLayout.setError("Enter Address");
            firstNameLayout.setErrorEnabled(false);
            lastNameLayout.setErrorEnabled(false);
            addressInput.requestFocus();
        } else if (fragment.photoPath.equalsIgnoreCase("")) {
            AepsHelper.showErrorBanner(fragment.getActivity(), "Select Profile Photo");
        } else {
            // Errors left over from earlier failed taps are cleared before sending.
            firstNameLayout.setErrorEnabled(false);
            lastNameLayout.setErrorEnabled(false);
            addressLayout.setErrorEnabled(false);

            if (AepsHelper.isNetworkAvailable(fragment.getActivity())) {
                if (AepsHelper.isNetworkAvailable(fragment.getActivity())) {
                    ProgressDialog progressDialog;

                    /**
                     * Shows Progress loader dialog with animation
                     * */
                    progressDialog = ProgressDialog.show(fragment.getContext(), null, null, true);
                    // The custom layout replaces the dialog content; the rings are animated in
                    // opposite directions.
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView innerRingImage = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
                    ImageView outerRingImage = progressDialog.findViewById(R.id.outerRingClockImageView);
                    Animation cAnim = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.rotate_clockwise);
                    outerRingImage.startAnimation(cAnim);
                    Animation aAnim = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.rotate_anticlockwise);
                    innerRingImage.startAnimation(aAnim);

                    Window view = progressDialog.getWindow();
                    // A dialog without a window throws here, before the request is built.
                    Objects.requireNonNull(view);
                    AppUtils.setBackgroundColor(0, view);

                    try {
                        // Creating POST Request to update the profile.
                        Request requestJson = new ProfileUpdateRequest(fragment, Request.Method.POST,
                                ApiConfig.baseUrl + "profileupdate.aspx?",
                                new ProfileUpdateResponseListener(fragment, progressDialog),
                                new ProfileUpdateErrorListener(fragment, progressDialog));
                        RequestQueue requestQueue = VolleySingleton.getRequestQueue(fragment.getContext());
                        // 60000 ms initial timeout, with Volley's default retry count and backoff.
                        requestJson.setRetryPolicy(new DefaultRetryPolicy(60000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(requestJson);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

            } else {
                // The toast for being offline from the start uses the long duration.
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_LONG).show();
            }
        }
    }
}
