/*
 * Handles a bill-fetch answer: it reads the first row, closes the loader, and on a true Status
 * asks the subclass for its views, fills them and lets it keep the payment values. secondTime and
 * keep are the only screen-specific parts, so the order is fixed here: switch the step, show the
 * bill, then store it.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AepsHelper;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fetched bill (bbpsrequest.aspx): name, due date and amount shown, the button turned to paying; the
 * same work as BillDetailsListener does for the electricity screen. Each screen's subclass names its fields.
 */
public abstract class FetchedBillListener<F extends Fragment> implements Response.Listener<JSONArray> {
    public final F fragment;
    public final ProgressDialog dialog;

    public FetchedBillListener(F fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Sets the screen's step to "Second_time" and gives its button, its customer name, due date and amount
     * layouts, then its name, due date and amount fields.
     */
    protected abstract View[] secondTime();

    /** Keeps the bill's Bill_Amount and Request_id for the payment. */
    protected abstract void keep(JSONObject obj) throws JSONException;

    @Override
    public void onResponse(JSONArray response) {
        try {
            // Only the first row is read; an empty array throws JSONException and ends in the
            // catch.
            JSONObject obj = response.getJSONObject(0);
            // Dismissed before the Status check so the loader closes on both success and refusal.
            dialog.dismiss();
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                // The array must hold seven views in this order: the button, three layouts, then
                // the name, due date and amount fields; indices 0, 4, 5 and 6 are cast to
                // TextView.
                View[] views = secondTime();
                ((TextView) views[0]).setText("Proceed to Pay Bill");
                views[1].setVisibility(View.VISIBLE);
                views[2].setVisibility(View.VISIBLE);
                views[3].setVisibility(View.VISIBLE);
                ((TextView) views[4]).setText(obj.getString("Name"));
                ((TextView) views[5]).setText(obj.getString("Bill_Due_Date"));
                ((TextView) views[6]).setText(obj.getString("Bill_Amount"));
                // Runs last, once the bill is already on screen.
                keep(obj);
            } else {
                AepsHelper.showErrorMessage(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException err) {
            dialog.dismiss();
            err.printStackTrace();
        }
    }
}
