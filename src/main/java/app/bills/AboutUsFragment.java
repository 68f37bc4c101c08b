/*
 * Fragment that fills the "About Us" text views from aboutus.aspx. onCreateView finds the eight
 * views and stores them in public fields. It then sends one GET request whose callbacks receive
 * this fragment and a progress dialog. CompanyInfoResponseListener writes into the public view
 * fields, and both callbacks get the dialog so they can close it.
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bravavel.icpdigital.R;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

/**
 * The "About Us" page of both homes (tag "About"): the company and the member details that
 * CompanyInfoResponseListener fills in.
 */
public class AboutUsFragment extends Fragment {

    public TextView companyNameView, companyMobileView, companyEmailView, webUrlView;
    public TextView memberTypeView, nameView, emailView, mobileView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);

        companyNameView = view.findViewById(R.id.txt_company_name_about);
        companyMobileView = view.findViewById(R.id.txt_company_mobile_about);
        companyEmailView = view.findViewById(R.id.txt_company_email_about);
        webUrlView = view.findViewById(R.id.txt_web_url_about);
        memberTypeView = view.findViewById(R.id.txt_member_type_about);
        nameView = view.findViewById(R.id.txt_name_about);
        emailView = view.findViewById(R.id.txt_email_about);
        mobileView = view.findViewById(R.id.txt_mobile_about);

        // With no network, no request or dialog is made and the layout is returned with its texts
        // unchanged.
        if (AepsHelper.isNetworkAvailable(getActivity())) {
            // The dialog is indeterminate and is only closed by the callbacks below, which receive
            // it.
            ProgressDialog dialog = ProgressDialog.show(getContext(), null, "Please wait...", true);
            // The member id comes from the shared static AepsHelper.memberId, so it must be set
            // before this page opens. The ClientIDs value is fixed.
            String url = ApiConfig.baseUrl + "aboutus.aspx?ClientIDs=18&MemberId=" + AepsHelper.memberId;
            StringRequest request = new StringRequest(Request.Method.GET, url, new CompanyInfoResponseListener(this, dialog), new DialogErrorListener(this, dialog));
            // VolleySingleton supplies the request queue given the activity.
            RequestQueue queue = VolleySingleton.getRequestQueue(getActivity());
            // Volley retry policy: a 60000 ms timeout, one retry, and a backoff multiplier of 1.0.
            // With that multiplier the retry's timeout doubles to 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(request);
        }

        return view;
    }
}
