/*
 * Volley error callback for a transfer request made from MoneyTransferBeneficiaryAdapter. It works
 * only through that adapter's public timerDialog and context.
 */
package app.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;

/**
 * A failed amounttransfer.aspx call: closes the timer dialog and shows the error toast.
 */
public class TransferErrorListener implements Response.ErrorListener {
    public final MoneyTransferBeneficiaryAdapter parent;

    public TransferErrorListener(MoneyTransferBeneficiaryAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed first so it never stays open after the request ends. The
        // VolleyError is dropped and only the generic error string is shown.
        parent.timerDialog.dismiss();
        Toast.makeText(parent.context, parent.context.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
}
