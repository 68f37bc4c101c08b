/*
 * Reports a failed OTP request as a short toast, using the error string and the adapter's context.
 * It leaves the transfer dialog alone, so the user can try again.
 */
package app.adapter;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;

/**
 * A failed amounttransferotp.aspx call: shows the error toast; the transfer dialog stays open.
 */
public class OtpErrorListener implements Response.ErrorListener {
    public final MoneyTransferBeneficiaryAdapter parent;

    public OtpErrorListener(MoneyTransferBeneficiaryAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(parent.context, parent.context.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
}
