/*
 * When the ticket request fails, stops the pull-to-refresh spinner and closes the progress dialog,
 * and leaves the list and views showing what they showed before.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops the loader of the ticket report when the request fails.
 */
public class IssueListErrorListener implements Response.ErrorListener {
    public final RaiseIssueFragment fragment;

    public IssueListErrorListener(RaiseIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
    }
}
