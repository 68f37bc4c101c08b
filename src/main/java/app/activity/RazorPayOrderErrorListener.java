package app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;

/**
 * A failed PayService/RazorPayOrder call: closes the loader and shows the error toast. No payment
 * is opened.
 */
public class RazorPayOrderErrorListener implements Response.ErrorListener {
    public final Activity activity;
    public final ProgressDialog dialog;

    public RazorPayOrderErrorListener(Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
}
