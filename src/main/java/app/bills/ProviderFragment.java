/*
 * A bare Fragment with no view or lifecycle code of its own. It exists only to hold the context,
 * arrays and spinner that the provider listeners read and write.
 */
package app.bills;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * The host that ProviderResponseListener fills with an operator list (operator_name, operator_id,
 * operator_category, after a "Select Provider *" entry) and ProviderNoOpErrorListener serves: it holds
 * only what those listeners use.
 */
public class ProviderFragment extends Fragment {
    public Context context;
    public String[] providerNames, operatorIds, operatorCategories;
    public SearchableSpinner providerSpinner;
}
