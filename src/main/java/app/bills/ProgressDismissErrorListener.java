/*
 * Volley error callback for the history screen that closes its progress dialog and stops the
 * swipe-refresh spinner, so neither stays visible after a failure.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissErrorListener implements Response.ErrorListener {
	public final HistoryFragment fragment;

	public ProgressDismissErrorListener(HistoryFragment historyFragment) {
		this.fragment = historyFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.progressDialog.dismiss();
		fragment.swipeRefresh.setRefreshing(false);
	}
}
