/*
 * Volley error listener that, when a request fails, dismisses the progressDialog held by the
 * CashDepositFragment it was built with.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener implements Response.ErrorListener {

    public final CashDepositFragment owner;

    public ProgressDismissListener(CashDepositFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
