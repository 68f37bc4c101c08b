package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;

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

        return view;
    }
}
