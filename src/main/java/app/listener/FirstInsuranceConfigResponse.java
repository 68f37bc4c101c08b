package app.listener;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * Copies insurance-screen settings from the first element of a JSON array response into static
 * AepsHelper fields.
 */
public class FirstInsuranceConfigResponse implements Response.Listener {
    public final FirstActivity activity;

    public FirstInsuranceConfigResponse(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArrayItem = (JSONArray) response;
        try {
            // An empty array or a missing key throws JSONException, which is only logged. Fields
            // written before the failure keep their new values.
            JSONObject mainJsonObject = jsonArrayItem.getJSONObject(0);
            // Status is stored on the activity before it is checked, so it reflects this response
            // even if a later key is missing.
            activity.versionStatus = mainJsonObject.getString("Status");
            if (activity.versionStatus.equalsIgnoreCase("True")) {
                AepsHelper.insuranceStatus = "True";
                // Empty values are skipped, so the AepsHelper field keeps its previous value.
                if (!mainJsonObject.getString("Insurance_bgcolor1").equalsIgnoreCase(""))
                    AepsHelper.insuranceBgColor1 = mainJsonObject.getString("Insurance_bgcolor1");
                if (!mainJsonObject.getString("Insurance_bgcolor2").equalsIgnoreCase(""))
                    AepsHelper.insuranceBgColor2 = mainJsonObject.getString("Insurance_bgcolor2");
                if (!mainJsonObject.getString("Insurance_headbottom_txt").equalsIgnoreCase(""))
                    AepsHelper.insuranceHeadBottomText = mainJsonObject.getString("Insurance_headbottom_txt");
                if (!mainJsonObject.getString("Insurance_headbottom_txtcolor").equalsIgnoreCase(""))
                    AepsHelper.insuranceHeadBottomTextColor = mainJsonObject.getString("Insurance_headbottom_txtcolor");
                if (!mainJsonObject.getString("Insurance_submitbutton_txt").equalsIgnoreCase(""))
                    AepsHelper.insuranceSubmitButtonText = mainJsonObject.getString("Insurance_submitbutton_txt");
                if (!mainJsonObject.getString("Insurance_submitbutton_txtcolor").equalsIgnoreCase(""))
                    AepsHelper.insuranceSubmitButtonTextColor = mainJsonObject.getString("Insurance_submitbutton_txtcolor");
                if (!mainJsonObject.getString("Insurance_submitbutton_bgcolor").equalsIgnoreCase(""))
                    AepsHelper.insuranceSubmitButtonBgColor = mainJsonObject.getString("Insurance_submitbutton_bgcolor");

            } else if (activity.versionStatus.equalsIgnoreCase("False")) {
                AepsHelper.insuranceStatus = "False";
                if (!mainJsonObject.getString("Message").equalsIgnoreCase("")) {
                    String Message = mainJsonObject.getString("Message");

                }
            } else {
                // Any Status other than "True" or "False" also leaves insuranceStatus "False".
                AepsHelper.insuranceStatus = "False";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
