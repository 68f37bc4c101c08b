/*
 * Volley success handler for an OTP validation reply in IciciCashDepositFragment. The reply
 * arrives as a JSON object wrapped in a quoted string, so it is unwrapped first. On status "true"
 * it stores cdPkId and beneficiaryName on the fragment and switches from the OTP layout to the
 * payment layout. Otherwise it shows the server's message as an error.
 */
package app.bills;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import app.util.AepsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpValidateSuccessListener implements Response.Listener<String> {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog dialog;

    public OtpValidateSuccessListener(IciciCashDepositFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try{
            // Escaped quotes (\") become single quotes, which org.json accepts as string
            // delimiters, and substring drops the outer quote characters. For example, "{\"a\":1}"
            // including its outer quotes becomes {'a':1}.
            String replace = response.replace("\\\"", "'");
            JSONObject root = new JSONObject(replace.substring(1, replace.length() - 1));

            // An empty object leaves the screen unchanged and shows no message.
            if(root.length()>0){
                JSONObject details = root.getJSONObject("details");
                String status = details.getString("status");
                String message = details.getString("message");
                if(status.equalsIgnoreCase("true")){
                    JSONObject data = details.getJSONObject("data");
                    // The values are stored before the layouts switch, so they are already set
                    // when the payment layout becomes visible.
                    owner.cdPkId = data.getString("cdPkId");
                    owner.beneficiaryName = data.getString("beneficiaryName");

                    owner.otpVerifyLayout.setVisibility(View.GONE);
                    owner.payOtpVerifyLayout.setVisibility(View.VISIBLE);
                    owner.accountHolderNameView.setText(data.getString("beneficiaryName"));
                } else{
                    // owner.context is cast to Activity here, so it must be one.
                    AepsHelper.showErrorMessage(((Activity) owner.context),message);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
