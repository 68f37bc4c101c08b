/*
 * Handles the cash deposit payment answer, keeping the receipt fields on IciciCashDepositFragment
 * or showing the server's message.
 */
package app.bills;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import app.util.AepsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to the cash deposit's pay request: on success the receipt replaces the OTP dialog. */
public class TransactionSuccessListener implements Response.Listener<String> {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog dialog;

    public TransactionSuccessListener(IciciCashDepositFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The dialog closes first, so it also closes when parsing fails.
        dialog.dismiss();
        try {
            // The answer is a JSON object inside a quoted string. Each \" becomes ' (single-quoted
            // strings are accepted by org.json), and the outer quotes are cut off by substring.
            String replace = response.replace("\\\"", "'");
            JSONObject details = new JSONObject(replace.substring(1, replace.length() - 1)).getJSONObject("details");
            // The status check ignores case. Only on success are rrnNumber, dateAndTime,
            // accountNumber2 and customerMobile set before showReceiptDialog, which therefore sees
            // the new values.
            if (details.getString("status").equalsIgnoreCase("true")) {
                JSONObject data = details.getJSONObject("data");
                owner.rrnNumber = data.getString("rrn");
                owner.dateAndTime = data.getString("transactionDateTime");
                owner.accountNumber2 = data.getString("accountNumber");
                owner.customerMobile = data.getString("mobileNumber");
                owner.otpDialog.dismiss();
                owner.showReceiptDialog();
            } else {
                // owner.context is cast to Activity, so it must be one.
                AepsHelper.showErrorMessage((Activity) owner.context, details.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
