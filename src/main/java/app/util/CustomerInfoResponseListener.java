package app.util;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerInfoResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            AepsHelper.verificationStatus = AepsHelper.verificationMessage = "";
            AepsHelper.verificationStatus = jsonObject.getString("Status");

            if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                AepsHelper.verificationMessage = jsonObject.getString("Message");
            }

            if (!jsonObject.getString("Coustomer_Name").equalsIgnoreCase("")) {
                AepsHelper.customerName = jsonObject.getString("Coustomer_Name");
            }

            if (AepsHelper.verificationStatus.equalsIgnoreCase("Pending") && AepsHelper.verificationMessage.equalsIgnoreCase("")) {
                AepsHelper.verificationMessage = "Pending KYC";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
