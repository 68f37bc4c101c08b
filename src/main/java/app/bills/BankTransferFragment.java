package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * The distributor's "Raise Issues" page. ServiceTypeListener fills serviceSpinner with the service
 * types.
 */
public class BankTransferFragment extends Fragment {

    public SearchableSpinner serviceSpinner;
    public String[] serviceNames;

    public BankTransferFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_raise_issues, container, false);

        serviceSpinner = view.findViewById(R.id.sp_service_type_raise_issues_dist);

        return view;
    }
}
