/*
 * FetchedBillListener for WaterBillFragment. secondTime marks billStage and returns its views.
 * keep stores the bill amount and request id from the fetched bill.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/** The fetched bill (bbpsrequest.aspx) of the WaterBillFragment, shown by FetchedBillListener. */
public class BillFetchListener extends FetchedBillListener<WaterBillFragment> {

    public BillFetchListener(WaterBillFragment fragment, ProgressDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    protected View[] secondTime() {
        // Sets billStage to "Second_time" as a side effect before returning the views.
        fragment.billStage = "Second_time";
        // Returns the bill button, the three layouts and the three inputs, in that order.
        return new View[] {fragment.getBillButton, fragment.customerNameLayout, fragment.dueDateLayout, fragment.amountLayout,
                fragment.customer_name, fragment.due_date, fragment.amountEdt};
    }

    @Override
    protected void keep(JSONObject obj) throws JSONException {
        // Both keys must be present; getString throws JSONException if either is missing.
        fragment.billAmount = obj.getString("Bill_Amount");
        fragment.requestId = obj.getString("Request_id");
    }
}
