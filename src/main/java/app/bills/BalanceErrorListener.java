/*
 * Volley error callback for the balance enquiry history. It stops both of the fragment's loading
 * indicators.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops the loader of the balance enquiry history when the request fails.
 */
public class BalanceErrorListener implements Response.ErrorListener {
    public final BalanceEnquiryFragment fragment;

    public BalanceErrorListener(BalanceEnquiryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both the swipe spinner and the progress dialog are reset, because either may be showing
        // for this request.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
    }
}
