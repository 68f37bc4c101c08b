package app.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * The PayService/RazorPayOrder answer (a Razorpay order, its id in "id"): opens Razorpay Checkout
 * for that order through MainActivity.startPayment. Only MainActivity takes the payment result, so
 * on another host the order is not opened.
 */
public class RazorPayOrderListener implements Response.Listener<JSONObject> {
    public final Activity activity;
    public final ProgressDialog dialog;
    public final String amount;

    public RazorPayOrderListener(Activity activity, ProgressDialog dialog, String amount) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onResponse(JSONObject response) {
        dialog.dismiss();
        try {
            String orderId = response.getString("id");
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).startPayment(orderId, amount);
            } else {
                AepsHelper.showErrorMessage(activity, activity.getString(R.string.error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AepsHelper.showErrorMessage(activity, activity.getString(R.string.error));
        }
    }
}
