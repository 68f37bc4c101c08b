/*
 * Volley error listener for a MicroAtmHistoryFragment: on failure it dismisses the progress
 * dialog, stops the swipe-refresh spinner, and shows a short toast, since a duration of 0 is
 * Toast.LENGTH_SHORT.
 */
package app.bills;

import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HistoryListErrorListener implements Response.ErrorListener {
    public final MicroAtmHistoryFragment host;

    public HistoryListErrorListener(MicroAtmHistoryFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.host.progressDialog.dismiss();
        this.host.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.host.context, "**micro_atm_be_History_List_method**", 0).show();
    }
}
