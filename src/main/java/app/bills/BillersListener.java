/*
 * Generic biller-list callback. It reads the "History" array of a "True" reply into four parallel
 * arrays and puts the names in a spinner. Subclasses implement keep to store the arrays in their
 * screen and return that screen's spinner.
 */
package app.bills;

import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bill screen's billers (bbpsprovider.aspx): name, id, input fields and their count, shown in the
 * provider spinner; the same work as BillerResponseListener does for the Hathway screen. Each screen's
 * subclass names its fields.
 */
public abstract class BillersListener<F extends Fragment> implements Response.Listener<JSONObject> {
    public final F fragment;

    public BillersListener(F fragment) {
        this.fragment = fragment;
    }

    /** Keeps the billers' names, ids, input fields and their counts in the screen and gives its provider spinner. */
    protected abstract SearchableSpinner keep(String[] names, String[] ids, String[] fields, String[] counts);

    @Override
    public void onResponse(JSONObject response) {
        try {
            // "True" is compared without case. Any other Status leaves the screen unchanged and
            // shows no message.
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray billers = response.getJSONArray("History");
                // An empty list skips everything, so the screen keeps its old arrays and spinner
                // adapter.
                if (billers.length() != 0) {
                    String[] names = new String[billers.length()], ids = new String[billers.length()];
                    String[] fields = new String[billers.length()], counts = new String[billers.length()];
                    // keep is called before the loop fills the arrays. Arrays are passed by
                    // reference, so the screen sees the filled values once the loop ends.
                    SearchableSpinner spinner = keep(names, ids, fields, counts);
                    for (int a = 0; a < billers.length(); a++) {
                        JSONObject biller = billers.getJSONObject(a);
                        names[a] = biller.getString("biller_name");
                        ids[a] = biller.getString("biller_id");
                        // fields[a] is the JSON text of that biller's parameter array, and
                        // counts[a] is its length as text; two parameters give "2".
                        fields[a] = String.valueOf(biller.getJSONArray("bill_details_input_parameters"));
                        counts[a] = String.valueOf(biller.getJSONArray("bill_details_input_parameters").length());
                    }
                    // The spinner shows names, so position a matches ids[a], fields[a] and
                    // counts[a].
                    spinner.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, names));
                    spinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            // A missing key or bad entry stops the loop there. The spinner keeps its old adapter,
            // while the screen already holds the new, partly filled arrays.
            e.printStackTrace();
        }
    }
}
