package app.bills;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/** The fetched bill (bbpsrequest.aspx) of the HathwayBillFragment, shown by FetchedBillListener. */
public class BillSuccessListener extends FetchedBillListener<HathwayBillFragment> {

    public BillSuccessListener(HathwayBillFragment fragment, ProgressDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    protected View[] secondTime() {
        fragment.billStage = "Second_time";
        return new View[] {fragment.getBillButton, fragment.customerNameLayout, fragment.dueDateLayout, fragment.amountLayout,
                fragment.nameInput, fragment.dateInput, fragment.amountInput};
    }

    @Override
    protected void keep(JSONObject obj) throws JSONException {
        fragment.billAmount = obj.getString("Bill_Amount");
        fragment.requestId = obj.getString("Request_id");
    }
}
