/*
 * Turns the DeshboardDetail array into the grid's tiles and into title and code arrays indexed by
 * tile position.
 */
package app.listener;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.MainDistributerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.MediaAdapter;
import app.kyc.model.LabelValue;

/**
 * Fills the distributor home's services grid from the servicesapi.aspx answer: each active
 * DeshboardDetail entry gives a tile (Name as the title, Icon as the image address).
 * serviceTitles follows the tiles' order, so a tapped grid position gives its title.
 */
public class ServicesListener implements Response.Listener<JSONObject> {
    public final MainDistributerActivity activity;

    public ServicesListener(MainDistributerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray array = response.getJSONArray("DeshboardDetail");
            // The arrays are sized for every entry, active or not.
            activity.serviceTitles = new String[array.length()];
            activity.serviceCodes = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Isactive is compared ignoring case, and inactive entries get no slot.
                if (item.getString("Isactive").equalsIgnoreCase("True")) {
                    // The slot is the current tile count, so the arrays fill from the front. For
                    // example, entries A active, B inactive and C active give serviceTitles [A, C,
                    // null] and two tiles.
                    int position = activity.menuItems.size();
                    activity.serviceTitles[position] = item.getString("Name");
                    activity.serviceCodes[position] = item.getString("Icon");
                    activity.menuItems.add(new LabelValue(item.getString("Name"), item.getString("Icon")));
                }
            }
            // A new adapter is built over menuItems each time.
            activity.servicesAdapter = new MediaAdapter(activity, activity.menuItems);
            activity.servicesRecycler.setAdapter(activity.servicesAdapter);
            activity.servicesAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
