/*
 * DMT history page on PaymentHistoryPage. The constructor fixes dmthistory.aspx, and createAdapter
 * shows items through TransferListAdapter. errorListener supplies the loader-closing listener, and
 * row maps each JSON row into a KycFormData.
 */
package app.bills;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import org.json.JSONObject;
import app.adapter.TransferListAdapter;
import com.bravavel.icpdigital.activity.HistoryActivity;
import app.kyc.model.KycFormData;

/**
 * "DMT History" report, with a from/to date filter (SecondDialogDismissListener closes the loader).
 */
public class DmtHistoryFragment extends PaymentHistoryPage {

    /** The loader, as SecondDialogDismissListener reads it. */
    public ProgressDialog dialog;

    public DmtHistoryFragment() {
        super("dmthistory.aspx");
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The host must be HistoryActivity; the cast throws ClassCastException in any other
        // activity.
        return new TransferListAdapter(getContext(), items, ((HistoryActivity) getActivity()).textToSpeech, getActivity());
    }

    @Override
    public Response.ErrorListener errorListener() {
        // dialog takes the value progressDialog has when errorListener() is called; a loader
        // created after that call is not seen.
        dialog = progressDialog;
        return new SecondDialogDismissListener(this);
    }

    @Override
    public KycFormData row(JSONObject object) {
        KycFormData item = new KycFormData();
        // Keys absent from a row become empty strings; note that the JSON key Client_Trans_Id
        // fills transactionId.
        item.beneficiaryName = object.optString("Beneficiary_Name");
        item.accountNumber = object.optString("Account_Number");
        item.customerName = object.optString("Customer_Name");
        item.transactionId = object.optString("Client_Trans_Id");
        item.ifscCode = object.optString("Ifsc_Code");
        item.logoUrl = object.optString("Logo");
        item.date = object.optString("Date");
        item.time = object.optString("Time");
        item.amount = object.optString("Amount");
        item.status = object.optString("Status");
        return item;
    }
}
