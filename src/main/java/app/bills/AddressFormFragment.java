/*
 * Fragment that holds only the shared fields AddressSubmitListener and DialogDismissErrorListener
 * read and write.
 */
package app.bills;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of AddressSubmitListener and DialogDismissErrorListener: it holds only what those listeners
 * use.
 */
public class AddressFormFragment extends Fragment {
    /**
     * All six values start as empty strings, never null, so they can be compared or put into a
     * query before anything is entered.
     */
    public String nameValue = "", mobileValue = "", addressValue = "", pinValue = "", cityValue = "", stateValue = "";
    public EditText nameInput, mobileInput, addressInput, cityInput, pinInput;
    /**
     * Starts as an empty list so it can be added to without a null check.
     */
    public List<String> bankList = new ArrayList<>();
    public Spinner bankSpinner;
}
