/*
 * Error path of the login history: stops the pull-to-refresh spinner and closes the loader,
 * leaving the list and views as they were.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops the loader of the distributor login history when the request fails.
 */
public class HistoryErrorListener implements Response.ErrorListener {
    public final LoginHistoryFragment fragment;

    public HistoryErrorListener(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
    }
}
