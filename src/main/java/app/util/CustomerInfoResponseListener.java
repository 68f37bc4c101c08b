/*
 * Copies the status, message and customer name from the first object of a JSON array reply into
 * static AepsHelper fields, where other code reads them. A "Pending" status with no message gets a
 * default message. JSON errors are only printed.
 */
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
            // Clearing pendingKycMessage first means an empty Message leaves it blank instead of
            // keeping an earlier reply's text. An empty Coustomer_Name, by contrast, keeps the old
            // customerName.
            AepsHelper.approvalStatus = AepsHelper.pendingKycMessage = "";
            AepsHelper.approvalStatus = jsonObject.getString("Status");

            if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                AepsHelper.pendingKycMessage = jsonObject.getString("Message");
            }

            if (!jsonObject.getString("Coustomer_Name").equalsIgnoreCase("")) {
                AepsHelper.customerName = jsonObject.getString("Coustomer_Name");
            }

            if (AepsHelper.approvalStatus.equalsIgnoreCase("Pending") && AepsHelper.pendingKycMessage.equalsIgnoreCase("")) {
                AepsHelper.pendingKycMessage = "Pending KYC";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
