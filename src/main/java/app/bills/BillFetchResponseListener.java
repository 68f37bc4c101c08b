/*
 * FetchedBillListener for BillPaymentFragment. secondTime marks billState and returns its views.
 * keep stores the bill amount and request id from the fetched bill.
 */
package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/** The fetched bill (bbpsrequest.aspx) of the BillPaymentFragment, shown by FetchedBillListener. */
public class BillFetchResponseListener extends FetchedBillListener<BillPaymentFragment> {

    public BillFetchResponseListener(BillPaymentFragment fragment, ProgressDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    protected View[] secondTime() {
        // Sets billState to "Second_time" as a side effect before returning the views.
        fragment.billState = "Second_time";
        // Returns the submit button, the three layouts and the three inputs, in that order.
        return new View[] {fragment.submitButton, fragment.customerNameLayout, fragment.dueDateLayout, fragment.amountLayout,
                fragment.nameEdit, fragment.dateEdit, fragment.amountEdit};
    }

    @Override
    protected void keep(JSONObject obj) throws JSONException {
        // Both keys must be present; getString throws JSONException if either is missing.
        fragment.billAmount = obj.getString("Bill_Amount");
        fragment.requestId = obj.getString("Request_id");
    }
}
