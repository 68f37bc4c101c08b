/*
 * Error listener for BroadbandFragment requests. On any failure it closes the loading dialog and
 * shows a short "Please Try Again..." toast, whatever the error was.
 */
package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PleaseTryAgainListener implements Response.ErrorListener {
	public final ProgressDialog dialog;

	public final BroadbandFragment fragment;

	public PleaseTryAgainListener(BroadbandFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dialog.dismiss();
		Toast.makeText(fragment.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
	}
}
