/*
 * Requests a transfer OTP for one beneficiary when its button is tapped. It reads the amount typed
 * in the parent adapter's dialog and stops with a field error if the amount is empty. Otherwise it
 * builds a GET URL from the member credentials, bank details, mobile, amount and both names, and
 * queues it on the shared Volley queue. The reply goes to OtpResponseListener, which gets the same
 * beneficiary data and the parent's transfer dialog, and failures go to OtpErrorListener.
 * parent.selectedAmount is written here before the request is built and read by the response
 * listener.
 */
package app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bravavel.icpdigital.R;

public class OtpRequestClickListener implements View.OnClickListener {
    /**
     * Each listener carries the bank details of one beneficiary, so every row's button requests an
     * OTP for its own account.
     */
    public final MoneyTransferBeneficiaryAdapter parent;
    public final String beneficiaryName;
    public final String ifscCode;
    public final String accountNumber;

    public OtpRequestClickListener(MoneyTransferBeneficiaryAdapter parent, String beneficiaryName, String ifscCode, String accountNumber) {
        this.parent = parent;
        this.beneficiaryName = beneficiaryName;
        this.ifscCode = ifscCode;
        this.accountNumber = accountNumber;
    }

    @Override
    public void onClick(View view) {
        // parent.context is cast to Activity here, so the adapter must be given an Activity as its
        // context or the cast throws.
        if(AepsHelper.isNetworkAvailable((Activity) parent.context)) {

            parent.selectedAmount = parent.amountInput.getText().toString();
            // Only an exactly empty field is rejected; a value made of spaces goes on to the
            // server as typed.
            if(parent.selectedAmount.equals("")){
                parent.amountLayout.setError("Enter Amount");
                return;
            }
            // Clears any earlier "Enter Amount" error once a value is present.
            parent.amountLayout.setErrorEnabled(false);
            if (AepsHelper.isNetworkAvailable(parent.activity)) {
                String encodedBeneficiaryName = Uri.encode(beneficiaryName);
                String encodedCustomerName = Uri.encode(AepsHelper.customerName);
                // Each value is passed through Uri.encode so spaces or '&' inside names cannot
                // split the query; for example "A & B" is sent as "A%20%26%20B".
                String url = ApiConfig.BASE_URL + "amounttransferotp.aspx?" + "memberid=" + Uri.encode(String.valueOf(AepsHelper.memberId))
                        + "&tpass=" + Uri.encode(String.valueOf(AepsHelper.tpassword)) + "&IFSC_Code=" + Uri.encode(ifscCode) + "&Account_No=" + Uri.encode(accountNumber)
                        + "&Mobile_no=" + Uri.encode(String.valueOf(parent.selectedMobile)) + "&Amount=" + Uri.encode(parent.selectedAmount)
                        + "&Customer_name=" + encodedCustomerName + "&Beneficiary_name=" + encodedBeneficiaryName;
                OtpResponseListener responseListener = new OtpResponseListener(parent, beneficiaryName, parent.selectedAmount, ifscCode, accountNumber, parent.transferDialog);
                OtpErrorListener errorListener = new OtpErrorListener(parent);
                Request request = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);
                RequestQueue requestQueue = VolleySingleton.getRequestQueue(parent.activity);
                // Each try waits up to 60000 ms, with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                Toast.makeText(parent.activity, parent.activity.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
        else
            Toast.makeText(parent.context,"You are Offline.",Toast.LENGTH_SHORT).show();
    }
}
