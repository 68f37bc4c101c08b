package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissErrorListener implements Response.ErrorListener {
	public final HistoryFragment dialog;

	public ProgressDismissErrorListener(HistoryFragment historyFragment) {
		this.dialog = historyFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dialog.progressDialog.dismiss();
		dialog.swipeRefresh.setRefreshing(false);
	}
}
