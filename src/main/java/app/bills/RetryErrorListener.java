package app.bills;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RetryErrorListener implements Response.ErrorListener {
    public final WaterBillFragment fragment;
    public final ProgressDialog dialog;

    public RetryErrorListener(WaterBillFragment waterBillFragment, ProgressDialog dialog) {
        this.fragment = waterBillFragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.m(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
