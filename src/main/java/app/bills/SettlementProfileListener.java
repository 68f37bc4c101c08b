/*
 * Reads the first profile in the reply and stores its Name and mobile on the settlement fragment,
 * but only when Status is "True" in any letter case.
 */
package app.bills;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The member's profile on the settlement page: the contact name and number it registers with. */
public class SettlementProfileListener implements Response.Listener<JSONArray> {
    public final SettlementFragment owner;

    public SettlementProfileListener(SettlementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            JSONObject profile = response.getJSONObject(0);
            // A status other than true leaves the previous contactName and contactNo untouched; a
            // missing key throws and is only logged.
            if (profile.getString("Status").equalsIgnoreCase("True")) {
                owner.contactName = profile.getString("Name");
                owner.contactNo = profile.getString("mobile");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
