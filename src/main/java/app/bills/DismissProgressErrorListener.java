package app.bills;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Nothing in the app opens its host, an insurance screen that sends a request (first commit: InsuranceFragment); InsuranceEnrollmentFragment only shows a web page.
public class DismissProgressErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissProgressErrorListener(InsuranceEnrollmentFragment fragment, final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        dialog.dismiss();
    }
}
