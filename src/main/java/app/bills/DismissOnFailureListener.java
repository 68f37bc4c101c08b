/*
 * Volley error listener bound to a RechargeHistoryFragment: on any request failure it only
 * dismisses that fragment's progress dialog and shows no message.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnFailureListener implements Response.ErrorListener {
    public final RechargeHistoryFragment host;

    public DismissOnFailureListener(RechargeHistoryFragment screen) {
        this.host = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.host.progressDialog.dismiss();
    }
}
