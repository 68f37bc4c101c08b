package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.Distributer_KYC_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KycFormFillResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public KycFormFillResponseListener(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String status = jsonObject.getString("Status");
            if (!status.equalsIgnoreCase("")) {
                if (status.equalsIgnoreCase("True")) {
                    if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).agentNameEdit.setText(jsonObject.getString("Name"));
                    }
                    if (!jsonObject.getString("Id").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).userIdEdit.setText(jsonObject.getString("Id"));
                    }
                    if (!jsonObject.getString("address").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).addressEdit.setText(jsonObject.getString("address"));
                    }
                    if (!jsonObject.getString("mobile").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).userId = jsonObject.getString("mobile");
                        ((Distributer_KYC_Activity) this.activity).mobileEdit.setText(((Distributer_KYC_Activity) this.activity).userId);
                    }
                    if (!jsonObject.getString("city_name").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).city = jsonObject.getString("city_name");
                        ((Distributer_KYC_Activity) this.activity).mobileNumber = jsonObject.getString("state");
                        ((Distributer_KYC_Activity) this.activity).cityEdit.setText(((Distributer_KYC_Activity) this.activity).city + "/" + ((Distributer_KYC_Activity) this.activity).mobileNumber);
                    }
                    if (!jsonObject.getString("zip").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).pinCode = jsonObject.getString("zip");
                        ((Distributer_KYC_Activity) this.activity).pinCodeEdit.setText(((Distributer_KYC_Activity) this.activity).pinCode);
                    }
                    if (!jsonObject.getString("email").equalsIgnoreCase("")) {
                        ((Distributer_KYC_Activity) this.activity).email = jsonObject.getString("email");
                        ((Distributer_KYC_Activity) this.activity).emailEdit.setText(((Distributer_KYC_Activity) this.activity).email);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
