/*
 * Credit card history page on PaymentHistoryPage. The constructor fixes creditcardhistory.aspx,
 * and createAdapter shows the items list. fromDateListener and errorListener plug in the date
 * click and loader-closing listeners, and row turns each JSON row into a KycFormData.
 */
package app.bills;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import org.json.JSONObject;
import app.adapter.CreditCardHistoryAdapter;
import com.bravavel.icpdigital.activity.HistoryActivity;
import app.kyc.model.KycFormData;

/**
 * "Credit Card History" report, with a from/to date filter (CreditCardHistoryDateClickListener; DismissOnErrorListener closes the loader).
 */
public class CreditCardHistoryFragment extends PaymentHistoryPage {

    public CreditCardHistoryFragment() {
        super("creditcardhistory.aspx");
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The host must be HistoryActivity; the cast throws ClassCastException in any other
        // activity.
        return new CreditCardHistoryAdapter(getContext(), items, ((HistoryActivity) getActivity()).textToSpeech);
    }

    @Override
    public View.OnClickListener fromDateListener(int year, int month, int day) {
        return new CreditCardHistoryDateClickListener(this, year, month, day);
    }

    @Override
    public Response.ErrorListener errorListener() {
        return new DismissOnErrorListener(this);
    }

    @Override
    public KycFormData row(JSONObject object) {
        KycFormData item = new KycFormData();
        // optString returns an empty string for a missing key, so an incomplete row still becomes
        // an item instead of failing the whole list.
        item.cardNumber = object.optString("Card_Number");
        item.customerName = object.optString("Customer_Name");
        item.ifscCode = object.optString("Ifsc_Code");
        item.orderId = object.optString("Order_Id");
        item.apiReferenceId = object.optString("Api_Reference_Id");
        item.cardDate = object.optString("Date");
        item.cardTime = object.optString("Time");
        item.cardAmount = object.optString("Amount");
        item.cardStatus = object.optString("Status");
        return item;
    }
}
