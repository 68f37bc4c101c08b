/*
 * PAN (UTI) report page on PaymentHistoryPage, with its own adapter, error handling and row
 * mapping.
 */
package app.bills;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import org.json.JSONObject;
import app.adapter.UtiHistoryAdapter;
import com.bravavel.icpdigital.activity.HistoryActivity;
import app.kyc.model.KycFormData;

/**
 * "Pan(UTI) History" report, with a from/to date filter (ThirdDialogDismissListener closes the loader).
 */
public class PanUtiHistoryFragment extends PaymentHistoryPage {

    /** The loader, as ThirdDialogDismissListener reads it. */
    public ProgressDialog dialog;

    public PanUtiHistoryFragment() {
        super("utihistory.aspx");
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The cast needs the host to be a HistoryActivity; its textToSpeech is handed to the
        // adapter.
        return new UtiHistoryAdapter(getContext(), items, ((HistoryActivity) getActivity()).textToSpeech);
    }

    @Override
    public Response.ErrorListener errorListener() {
        // errorListener is called inside loadHistory after any new loader is shown, so dialog
        // holds the current loader when ThirdDialogDismissListener reads it. Expressions typed as
        // PanUtiHistoryFragment see this ProgressDialog field, while the base filter code keeps
        // using its own Dialog dialog.
        dialog = progressDialog;
        return new ThirdDialogDismissListener(this);
    }

    @Override
    public KycFormData row(JSONObject object) {
        KycFormData item = new KycFormData();
        // The keys go into the uti-prefixed fields; missing keys become empty strings.
        item.utiTransactionId = object.optString("Transaction_Id");
        item.panToken = object.optString("Pan_Token");
        item.utiDate = object.optString("Date");
        item.utiTime = object.optString("Time");
        item.utiAmount = object.optString("Amount");
        return item;
    }
}
