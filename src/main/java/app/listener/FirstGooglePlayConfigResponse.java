package app.listener;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AepsHelper;

/**
 * Copies Google Play screen settings from the first element of a JSON array response into static
 * AepsHelper fields.
 */
public class FirstGooglePlayConfigResponse implements Response.Listener {
    public final FirstActivity activity;

    public FirstGooglePlayConfigResponse(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast is outside the try, so a response that is not a JSONArray throws
        // ClassCastException to the caller.
        JSONArray jsonArrayItem = (JSONArray) response;
        try {
            JSONObject mainJsonObject = jsonArrayItem.getJSONObject(0);
            // Status is stored on the activity before it is checked, so it reflects this response
            // even if a later key is missing.
            activity.versionStatus = mainJsonObject.getString("Status");
            // No status flag is written in AepsHelper here. A "False" status therefore leaves
            // earlier Google Play values in place.
            if (activity.versionStatus.equalsIgnoreCase("True")) {
                // All nine keys are required: the first missing one throws and stops the rest.
                // Empty values are skipped, so the field keeps its previous value.
                if (!mainJsonObject.getString("Googleplay_bgcolor1").equalsIgnoreCase(""))
                    AepsHelper.googlePlayBgColor1 = mainJsonObject.getString("Googleplay_bgcolor1");
                if (!mainJsonObject.getString("Googleplay_bgcolor2").equalsIgnoreCase(""))
                    AepsHelper.googlePlayBgColor2 = mainJsonObject.getString("Googleplay_bgcolor2");
                if (!mainJsonObject.getString("Googleplay_headbottom_txt").equalsIgnoreCase(""))
                    AepsHelper.googlePlayHeadBottomText = mainJsonObject.getString("Googleplay_headbottom_txt");
                if (!mainJsonObject.getString("Googleplay_headbottom_txtcolor").equalsIgnoreCase(""))
                    AepsHelper.googlePlayHeadBottomTextColor = mainJsonObject.getString("Googleplay_headbottom_txtcolor");
                if (!mainJsonObject.getString("Googleplay_submitbutton_txt").equalsIgnoreCase(""))
                    AepsHelper.googlePlaySubmitButtonText = mainJsonObject.getString("Googleplay_submitbutton_txt");
                if (!mainJsonObject.getString("Googleplay_submitbutton_txtcolor").equalsIgnoreCase(""))
                    AepsHelper.googlePlaySubmitButtonTextColor = mainJsonObject.getString("Googleplay_submitbutton_txtcolor");
                if (!mainJsonObject.getString("Googleplay_submitbutton_txtbgcolor").equalsIgnoreCase(""))
                    AepsHelper.googlePlaySubmitButtonBgColor = mainJsonObject.getString("Googleplay_submitbutton_txtbgcolor");
                if (!mainJsonObject.getString("Googleplay_txtinfo").equalsIgnoreCase(""))
                    AepsHelper.googlePlayInfoText = mainJsonObject.getString("Googleplay_txtinfo");
                if (!mainJsonObject.getString("Googleplay_txtinfocolor").equalsIgnoreCase(""))
                    AepsHelper.googlePlayInfoTextColor = mainJsonObject.getString("Googleplay_txtinfocolor");
            } else if (activity.versionStatus.equalsIgnoreCase("False")) {
                if (!mainJsonObject.getString("Message").equalsIgnoreCase("")) {
                    String Message = mainJsonObject.getString("Message");

                }
            }
        } catch (JSONException e) {
            // Only logged. Fields set before the failing key keep their new values.
            e.printStackTrace();
        }
    }
}
