package app.listener;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * Copies credit-screen settings from the first element of a JSON array response into static
 * AepsHelper fields.
 */
public class FirstCreditConfigResponse implements Response.Listener {
    public final FirstActivity activity;

    public FirstCreditConfigResponse(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArrayItem = (JSONArray) response;
        try {
            // An empty array or a missing key throws JSONException, which is only logged. Fields
            // written before the failure keep their new values, and later ones stay unchanged.
            JSONObject mainJsonObject = jsonArrayItem.getJSONObject(0);
            // Status is stored on the activity before it is checked, so it reflects this response
            // even if a later key is missing.
            activity.versionStatus = mainJsonObject.getString("Status");
            if (activity.versionStatus.equalsIgnoreCase("True")) {
                AepsHelper.creditStatus = "True";
                // Empty values are skipped, so the AepsHelper field keeps its previous value.
                if (!mainJsonObject.getString("Credit_bgcolor1").equalsIgnoreCase(""))
                    AepsHelper.creditBgColor1 = mainJsonObject.getString("Credit_bgcolor1");
                if (!mainJsonObject.getString("Credit_bgcolor2").equalsIgnoreCase(""))
                    AepsHelper.creditBgColor2 = mainJsonObject.getString("Credit_bgcolor2");
                if (!mainJsonObject.getString("Credit_headbottom_txt").equalsIgnoreCase(""))
                    AepsHelper.creditHeadBottomText = mainJsonObject.getString("Credit_headbottom_txt");
                if (!mainJsonObject.getString("Credit_headbottom_txtcolor").equalsIgnoreCase(""))
                    AepsHelper.creditHeadBottomTextColor = mainJsonObject.getString("Credit_headbottom_txtcolor");
                if (!mainJsonObject.getString("Credit_submitbutton_txt").equalsIgnoreCase(""))
                    AepsHelper.creditSubmitButtonText = mainJsonObject.getString("Credit_submitbutton_txt");
                if (!mainJsonObject.getString("Credit_submitbutton_txtcolor").equalsIgnoreCase(""))
                    AepsHelper.creditSubmitButtonTextColor = mainJsonObject.getString("Credit_submitbutton_txtcolor");
                if (!mainJsonObject.getString("Credit_submitbutton_txtbgcolor").equalsIgnoreCase(""))
                    AepsHelper.creditSubmitButtonBgColor = mainJsonObject.getString("Credit_submitbutton_txtbgcolor");

            } else if (activity.versionStatus.equalsIgnoreCase("False")) {
                AepsHelper.creditStatus = "False";
                if (!mainJsonObject.getString("Message").equalsIgnoreCase("")) {
                    String Message = mainJsonObject.getString("Message");

                }
            } else {
                // Any Status other than "True" or "False" also leaves creditStatus "False".
                AepsHelper.creditStatus = "False";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
