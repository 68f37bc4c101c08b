package app.listener;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the fingerprint-screen keys from the first element of a JSON array response. Only Status
 * is kept, on the activity.
 */
public class FirstFingerPrintConfigResponse implements Response.Listener {
    public final FirstActivity activity;

    public FirstFingerPrintConfigResponse(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast is outside the try, so a response that is not a JSONArray throws
        // ClassCastException to the caller.
        JSONArray jsonArrayItem = (JSONArray) response;
        try {
            JSONObject mainJsonObject = jsonArrayItem.getJSONObject(0);
            // Other First*ConfigResponse classes write this same field. When several run against
            // one activity, the value from the last to finish remains.
            activity.versionStatus = mainJsonObject.getString("Status");
            // Every key is read with getString, so each listed key must be present. The first
            // missing one throws JSONException, and the keys after it are not read.
            if (activity.versionStatus.equalsIgnoreCase("True")) {
                // the values are read but not stored anywhere
                if (!mainJsonObject.getString("FingerPrint_screen_main_bg_1").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_main_bg_1");
                if (!mainJsonObject.getString("FingerPrint_screen_main_bg_2").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_main_bg_2");

                if (!mainJsonObject.getString("FingerPrint_screen_bg_status").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_bg_status");
                if (!mainJsonObject.getString("FingerPrint_screen_bg_image").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_bg_image");

                if (!mainJsonObject.getString("FingerPrint_screen_logo_image").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_logo_image");
                if (!mainJsonObject.getString("FingerPrint_screen_logo_image_text").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_logo_image_text");
                if (!mainJsonObject.getString("FingerPrint_screen_logo_image_text_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_logo_image_text_color");

                if (!mainJsonObject.getString("FingerPrint_screen_userName_text_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_userName_text_color");
                if (!mainJsonObject.getString("FingerPrint_screen_memberId_text_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_memberId_text_color");
                if (!mainJsonObject.getString("FingerPrint_screen_horizontalView_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_horizontalView_color");

                if (!mainJsonObject.getString("FingerPrint_screen_fingerprint_image_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_fingerprint_image_color");
                if (!mainJsonObject.getString("FingerPrint_screen_fingerDetails_text_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_fingerDetails_text_color");

                if (!mainJsonObject.getString("FingerPrint_screen_pin_trigger_bg_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_pin_trigger_bg_color");
                if (!mainJsonObject.getString("FingerPrint_screen_pin_trigger_text_color").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_pin_trigger_text_color");
                if (!mainJsonObject.getString("FingerPrint_screen_pin_trigger_text").equalsIgnoreCase(""))
                    mainJsonObject.getString("FingerPrint_screen_pin_trigger_text");
            } else if (activity.versionStatus.equalsIgnoreCase("False")) {
                // "Message" is required only when Status is "False". For any other Status no
                // further key is read.
                if (!mainJsonObject.getString("Message").equalsIgnoreCase("")) {
                    String Message = mainJsonObject.getString("Message");

                }
            }
        } catch (JSONException e) {
            // Any JSONException ends processing here, and versionStatus keeps whatever was
            // assigned before the failure.
            e.printStackTrace();
        }
    }
}
