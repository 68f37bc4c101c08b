/*
 * Reads the cash deposit answer, which arrives as a quoted JSON string; on a true status it stores
 * merchantTrnId on the fragment and opens the OTP dialog, else it shows the message.
 */
package app.bills;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import app.util.AepsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the cash deposit request (a quoted JSON text, read as OtpValidateSuccessListener
 * reads it): on success the bank sent the customer an OTP, and the OTP dialog opens.
 */
public class IciciDepositSuccessListener implements Response.Listener<String> {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog dialog;

    public IciciDepositSuccessListener(IciciCashDepositFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            // Turns each escaped \" into ' so the inner text parses, since org.json accepts
            // single-quoted strings.
            String replace = response.replace("\\\"", "'");
            // Drops the outer quotes, so "{\"details\":{…}}" becomes {'details':{…}} before
            // parsing.
            JSONObject details = new JSONObject(replace.substring(1, replace.length() - 1)).getJSONObject("details");
            if (details.getString("status").equalsIgnoreCase("true")) {
                // Kept before the dialog opens so the OTP step has this transaction id.
                owner.merchantTrnId = details.getJSONObject("data").getString("merchantTrnId");
                owner.showOtpDialog();
            } else {
                AepsHelper.showErrorMessage((Activity) owner.context, details.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
