/*
 * Shows a food license verification screen whose detail rows animate with a shimmer when the
 * verify button is tapped. onCreateView inflates the layout, binds the button, detail layout and
 * six text views, and registers the fragment as the button's click listener. onClick then reveals
 * the hidden detail layout and starts the shimmer on every text view. No network request or input
 * check happens here; the rows keep whatever text the layout gives them.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class FoodLicenseFragment extends Fragment implements View.OnClickListener {


    public Button verifyButton;
    public LinearLayout licenseDetailLayout;
    public ShimmerTextView kobText,licenseNumberText,companyNameText,expiryDateText,addressText,productText;
    public Shimmer shimmer;

    public FoodLicenseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_food_license_verification, container, false);

        verifyButton = rootView.findViewById(R.id.btn_verify);
        licenseDetailLayout = rootView.findViewById(R.id.lay_license_detail);
        kobText = rootView.findViewById(R.id.txt_kob);
        licenseNumberText = rootView.findViewById(R.id.txt_license_number);
        companyNameText = rootView.findViewById(R.id.txt_company_name);
        expiryDateText = rootView.findViewById(R.id.txt_expiry_date);
        addressText = rootView.findViewById(R.id.txt_address);
        productText = rootView.findViewById(R.id.txt_product);

        // A single Shimmer instance is created per view inflation and is later started on all six
        // text views.
        shimmer = new Shimmer();

        verifyButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the verify button is registered, so that case is the only path. Tapping again calls
        // start on the same views once more.
        switch (v.getId()) {
            case R.id.btn_verify:
                licenseDetailLayout.setVisibility(View.VISIBLE);
                shimmer.start(kobText);
                shimmer.start(licenseNumberText);
                shimmer.start(companyNameText);
                shimmer.start(expiryDateText);
                shimmer.start(addressText);
                shimmer.start(productText);
                break;
        }
    }
}
