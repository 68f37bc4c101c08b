/*
 * Fills the KYC screen's bank dropdown from a Volley response. When Status is True, it rebuilds
 * the activity's bankName and bankCode arrays from the History array and sets bankName as the
 * spinner's adapter. The two arrays stay parallel, so spinner position i matches bankCode[i]. The
 * activity must be a Distributer_KYC_Activity or the casts fail.
 */
package app.util;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.bravavel.icpdigital.activity.Distributer_KYC_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class BankSpinnerListener implements Response.Listener {
    public final Activity activity;

    public BankSpinnerListener(final Activity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(final Object response) {
        final JSONObject jsonObject = (JSONObject)response;
        try {
            // Status is compared ignoring case. Any other value leaves the arrays and spinner
            // unchanged. A missing key throws JSONException, which is caught below.
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                // Both arrays are one longer than History so slot 0 can hold the prompt and code
                // 0. For example, three banks give arrays of length 4.
                final JSONArray jsonArray = jsonObject.getJSONArray("History");
                ((Distributer_KYC_Activity)this.activity).bankName = new String[jsonArray.length() + 1];
                ((Distributer_KYC_Activity)this.activity).bankCode = new String[jsonArray.length() + 1];
                ((Distributer_KYC_Activity)this.activity).bankName[0] = "Select Bank *";
                ((Distributer_KYC_Activity)this.activity).bankCode[0] = "0";
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    ((Distributer_KYC_Activity)this.activity).bankName[i + 1] = jsonObject2.getString("Bank_Name");
                    final String[] bankCodes = ((Distributer_KYC_Activity)this.activity).bankCode;
                    final int n = i + 1;
                    final StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(jsonObject2.getString("IFSC_Code"));
                    // Each bankCode slot stores that bank's IFSC_Code string.
                    bankCodes[n] = sb.toString();
                }
                ((Distributer_KYC_Activity)this.activity).bankSpinner.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_dropdown_item, ((Distributer_KYC_Activity)this.activity).bankName));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
