/*
 * Volley error callback that, on any failed request, dismisses the progress dialog held by its
 * CashWithdrawalReportFragment owner.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FourthDialogDismissListener implements Response.ErrorListener {
    public final CashWithdrawalReportFragment owner;

    public FourthDialogDismissListener(CashWithdrawalReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {owner.progressDialog.dismiss();}
}
