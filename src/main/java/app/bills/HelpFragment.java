/*
 * Help & Support page that inflates its layout and keeps a reference to the help text view;
 * nothing here sets that text.
 */
package app.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravavel.icpdigital.R;

/**
 * The "Help & Support" page of both homes (tag "Help").
 */
public class HelpFragment extends Fragment {

    public TextView helpText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        helpText = view.findViewById(R.id.txt_help_support);

        return view;
    }
}
