/*
 * FetchedBillListener for BroadbandFragment. secondTime marks its counter field and returns its
 * views. keep stores the amount in total and the request id.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/** The fetched bill (bbpsrequest.aspx) of the BroadbandFragment, shown by FetchedBillListener. */
public class BillListener extends FetchedBillListener<BroadbandFragment> {

    public BillListener(BroadbandFragment fragment, ProgressDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    protected View[] secondTime() {
        // Sets counter to "Second_time" as a side effect before returning the views.
        fragment.counter = "Second_time";
        // Returns button1, the three layouts and the three inputs, in that order.
        return new View[] {fragment.button1, fragment.customerNameLayout, fragment.dueDateLayout, fragment.amountLayout,
                fragment.nameField, fragment.dateField, fragment.amountField};
    }

    @Override
    protected void keep(JSONObject obj) throws JSONException {
        // The bill amount goes into total on this screen. Both keys must be present or getString
        // throws JSONException.
        fragment.total = obj.getString("Bill_Amount");
        fragment.requestId = obj.getString("Request_id");
    }
}
