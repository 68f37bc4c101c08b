/*
 * Shows the member's profile. The eight text views are found first, then a modal wait dialog opens
 * and a JSON array GET for profile.aspx is queued. ProfileResponseListener gets this fragment and
 * the dialog so it can write into the public views, and ProgressDialogDismissListener gets the
 * dialog for failures. The views must be assigned before the request is queued, because the
 * listener writes to them when the reply arrives.
 */
package app.bills;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.R;

import app.config.ApiConfig;
import app.util.AepsHelper;
import app.util.ProgressDialogDismissListener;
import network.VolleySingleton;

/**
 * The distributor's "My Profile" page: the member's details from profile.aspx, shown by
 * ProfileResponseListener while a progress dialog waits.
 */
public class ProfileFragment extends Fragment {

    /**
     * These are public so the response listener can set the fetched values on them.
     */
    public TextView nameView, emailView, mobileView, addressView, landmarkView, stateView, cityView, pinCodeView;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_profile, container, false);

        nameView = view.findViewById(R.id.txt_name_profile_dist);
        emailView = view.findViewById(R.id.txt_email_profile_dist);
        mobileView = view.findViewById(R.id.txt_mobile_profile_dist);
        addressView = view.findViewById(R.id.txt_address_profile_dist);
        landmarkView = view.findViewById(R.id.txt_landmark_profile_dist);
        stateView = view.findViewById(R.id.txt_state_profile_dist);
        cityView = view.findViewById(R.id.txt_city_profile_dist);
        pinCodeView = view.findViewById(R.id.txt_pin_code_profile_dist);

        // The four-argument show() makes the dialog non-cancelable, so it stays up until one of
        // the two listeners dismisses it.
        ProgressDialog dialog = ProgressDialog.show(getActivity(), null, "Please Wait...", true);
        StringBuilder url = new StringBuilder();
        // The query carries ClientIDs "18", then the member ID and both passwords held in
        // AepsHelper.
        url.append(ApiConfig.baseUrl).append("profile.aspx?").append("ClientIDs=").append("18").append("&MemberId=").append(AepsHelper.memberId)
                .append("&tpass=").append(AepsHelper.tpassword).append("&cpass=").append(AepsHelper.cpassword);
        JsonArrayRequest request = new JsonArrayRequest(url.toString(), new ProfileResponseListener(this, dialog), new ProgressDialogDismissListener(dialog));
        // The first try waits up to 60 s; the single retry waits 120 s, because Volley adds 60000
        // × 1.0 to the timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getRequestQueue(getActivity()).add(request);

        return view;
    }
}
