/*
 * Success callback that casts the reply to JSONArray and then does nothing with it.
 */
package app.util;

import com.android.volley.Response;

import org.json.JSONArray;

public final class NoOpResponseListener implements Response.Listener {
    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
    }
}
