/*
 * Stops both loading indicators of the distributor token report when its request fails, and shows
 * no message.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops the loader of the distributor token report when the request fails.
 */
public class TokenReportErrorListener implements Response.ErrorListener {
    public final DistributorTokenReportFragment fragment;

    public TokenReportErrorListener(DistributorTokenReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both the pull-to-refresh spinner and the progress dialog are stopped, so neither stays
        // on screen after the failure.
        fragment.refreshLayout.setRefreshing(false);
        fragment.progressDialog.dismiss();
    }
}
