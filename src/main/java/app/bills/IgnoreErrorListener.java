package app.bills;

import c.b.b.Response;
import c.b.b.VolleyError;

public class IgnoreErrorListener implements Response.ErrorListener {
	public IgnoreErrorListener(PaymentFragment paymentFragment) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
