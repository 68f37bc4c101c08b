/*
 * Shows a fixed screen and keeps no state: onCreateView inflates one layout, and the optional
 * arguments bundle is read in onCreate but its values are dropped.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;

public class AadharPanLinkFragment extends Fragment {

    /**
     * Bundle keys that onCreate looks up when arguments are present.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * The platform re-creates fragments through this no-argument constructor, so any setup must go
     * through the arguments bundle rather than constructor parameters.
     */
    public AadharPanLinkFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // the arguments are read but not kept
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aadhar_pan_link, container, false);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

}
