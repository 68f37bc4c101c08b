/*
 * Volley error listener that drops every failure. The FundTransferFragment argument is not even
 * stored.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorListener implements Response.ErrorListener {
	public IgnoreErrorListener(FundTransferFragment paymentFragment) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
