/*
 * Turns the Shortcutmenu array into the shortcut row's entries and a title array indexed by
 * shortcut position.
 */
package app.listener;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.MainDistributerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.DistributorShortcutAdapter;
import app.kyc.model.TitleSubtitle;

/**
 * Fills the distributor home's shortcut row from the servicesapi.aspx answer: when Status is
 * True, each active Shortcutmenu entry gives a shortcut (Name as the title, Icon as the image
 * address). shortcutTitles follows the shortcuts' order, so a tapped position gives its title.
 */
public class ShortcutListener implements Response.Listener<JSONObject> {
    public final MainDistributerActivity activity;

    public ShortcutListener(MainDistributerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // When Status is anything but True (any case), nothing changes, including
            // shortcutTitles and the adapter.
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray array = response.getJSONArray("Shortcutmenu");
                // Sized for every entry, so slots for inactive entries stay null at the end.
                activity.shortcutTitles = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item.getString("Isactive").equalsIgnoreCase("true")) {
                        // The index is the current count of entries, so titles pack to the front
                        // in shortcut order. For example, entries X inactive and Y active put Y at
                        // index 0.
                        activity.shortcutTitles[activity.entries.size()] = item.getString("Name");
                        activity.entries.add(new TitleSubtitle(item.getString("Name"), item.getString("Icon")));
                    }
                }
                // A new adapter is built over entries each time.
                activity.shortcutAdapter = new DistributorShortcutAdapter(activity, activity.entries);
                activity.shortcutRecycler.setAdapter(activity.shortcutAdapter);
                activity.shortcutAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
