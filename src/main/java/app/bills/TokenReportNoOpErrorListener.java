/*
 * Error listener that ignores every failure and does not keep the fragment.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TokenReportNoOpErrorListener implements Response.ErrorListener {
    public TokenReportNoOpErrorListener(DistributorTokenReportFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
