/*
 * Volley error listener bound to a CreditCardHistoryFragment: on any request failure it only
 * dismisses that fragment's progress dialog and shows no message.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener implements Response.ErrorListener {
    public final CreditCardHistoryFragment host;

    public DismissOnErrorListener(CreditCardHistoryFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.host.progressDialog.dismiss();
    }
}
