/*
 * Has no logic or views of its own; the arrays and spinners are public so those listeners can
 * store the state and city lists in them.
 */
package app.bills;

import androidx.fragment.app.Fragment;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * Host of StateListListener, CityListListener and EmptyErrorListener: it holds only what those
 * listeners use.
 */
public class ErrorHandlerFragment extends Fragment {
    public String[] stateNames, stateIds, cityNames;
    public SearchableSpinner stateSpinner, citySpinner;
}
