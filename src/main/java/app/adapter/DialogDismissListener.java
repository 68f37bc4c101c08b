/*
 * A Volley error callback that dismisses the progress dialog passed in when a request fails; the
 * listener keeps only the dialog.
 */
package app.adapter;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogDismissListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public DialogDismissListener(MoneyTransferBeneficiaryAdapter adapter, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
