/*
 * Handles the JSON array returned by the OTP request and reads only its first object. It carries
 * the transfer details and the open transfer dialog, and on code 200 hands them unchanged to the
 * adapter's showOtpDialog.
 */
package app.adapter;

import android.app.AlertDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * The amounttransferotp.aspx answer: Error_Code 200 means the OTP was sent, so the transfer dialog
 * gives way to the OTP dialog; any other code shows the Message as an error.
 */
public class OtpResponseListener implements Response.Listener<JSONArray> {
    public final MoneyTransferBeneficiaryAdapter parent;
    public final String beneficiaryName;
    public final String amount;
    public final String ifscCode;
    public final String accountNumber;
    public final AlertDialog transferDialog;

    public OtpResponseListener(MoneyTransferBeneficiaryAdapter parent, String beneficiaryName, String amount, String ifscCode, String accountNumber, AlertDialog transferDialog) {
        this.parent = parent;
        this.beneficiaryName = beneficiaryName;
        this.amount = amount;
        this.ifscCode = ifscCode;
        this.accountNumber = accountNumber;
        this.transferDialog = transferDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            // An empty array, or a missing Error_Code or Message key, throws JSONException; the
            // catch then only prints the stack trace, and no dialog or message appears.
            JSONObject object = response.getJSONObject(0);
            String errorCode = object.getString("Error_Code");
            // Message is read before the branch, so it must be present even when the code is 200.
            String message = object.getString("Message");
            if (errorCode.equalsIgnoreCase("200")) {
                parent.showOtpDialog(beneficiaryName, amount, ifscCode, accountNumber, transferDialog);
            } else {
                AepsHelper.showErrorMessage(parent.activity, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
