package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import app.config.ApiConfig;
import app.util.AepsHelper;
import com.bravavel.icpdigital.R;

/**
 * A simple {@link Fragment} subclass that shows the insurance enrollment page in a WebView.
 */
public class InsuranceEnrollmentFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreateView, so it stays null until the view has been created.
     */
    public WebView webView;

    public InsuranceEnrollmentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_insurance_enrollment, container, false);

        // The layout must hold a WebView with id web_view, or the settings call below throws
        // NullPointerException.
        webView = v.findViewById(R.id.web_view);

        // Enable JavaScript (not recommended unless necessary)
        webView.getSettings().setJavaScriptEnabled(true);

        // Set a WebViewClient to handle page navigation within the WebView
        webView.setWebViewClient(new WebViewClient());

        // The address is the configured base plus the enrollment page, with the member id as the
        // only query value. The id is read from AepsHelper at the moment the view is built.
        StringBuilder str = new StringBuilder();
        str.append(ApiConfig.baseUrl).append("InsuranceEnrollmentapi.aspx?").append("&memberid=");
        str.append(AepsHelper.memberId);
        // The page loads each time the view is created, so coming back from the back stack reloads
        // it.
        webView.loadUrl(str.toString());


        return v;
    }
}
