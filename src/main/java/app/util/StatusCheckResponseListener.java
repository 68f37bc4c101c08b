/*
 * Reads Status from the first object of a JSON array reply, and neither result changes anything.
 * An empty array or a missing key only prints the JSONException.
 */
package app.util;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatusCheckResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // The status is read but neither outcome triggers any action.
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
            } else {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
