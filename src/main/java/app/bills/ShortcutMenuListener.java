/*
 * Builds the shortcut menu from a JSON response. The Status value is stored on the fragment. When
 * it is "True", each active entry in "Shortcutmenu" becomes a title/icon item. A new adapter is
 * built over the fragment's item list and attached to the shortcut menu for user types 1 to 5.
 */
package app.bills;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ShortcutAdapter;
import app.kyc.model.TitleSubtitle;
import app.util.AepsHelper;

public class ShortcutMenuListener implements Response.Listener {

    public final ServicesFragment fragment;

    public ShortcutMenuListener(ServicesFragment servicesFragment) {
        fragment = servicesFragment;
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject jsonObject = (JSONObject) response;
            // Status is kept in currentSubtitle whatever its value. A missing key throws, and the
            // catch below ends the handler with nothing attached.
            fragment.currentSubtitle = jsonObject.getString("Status");
            if (fragment.currentSubtitle.equalsIgnoreCase("True")) {
                JSONArray jsonArray = jsonObject.getJSONArray("Shortcutmenu");
                // The array is sized to the full JSON list, and index i follows the JSON position.
                // Slots for inactive entries stay null.
                fragment.shortcutNames = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    if (data.getString("Isactive").equalsIgnoreCase("true")) {
                        // Items are appended to dashboardShapes without clearing it first, so the
                        // list holds whatever was there before this response.
                        fragment.dashboardShapes.add(new TitleSubtitle(data.getString("Name"), data.getString("Icon")));
                        fragment.shortcutNames[i] = data.getString("Name");
                    }
                }
                fragment.shortcutAdapter = new ShortcutAdapter(fragment.getActivity(), fragment.dashboardShapes);
                // Types 1 to 5 all attach the same adapter, and only type 4 also calls
                // notifyDataSetChanged. For any other userType the adapter is built but never
                // attached.
                if (AepsHelper.userType.equalsIgnoreCase("1")) {
                    fragment.shortcutMenu.setAdapter(fragment.shortcutAdapter);
                } else if (AepsHelper.userType.equalsIgnoreCase("2")) {
                    fragment.shortcutMenu.setAdapter(fragment.shortcutAdapter);
                } else if (AepsHelper.userType.equalsIgnoreCase("3")) {
                    fragment.shortcutMenu.setAdapter(fragment.shortcutAdapter);
                } else if (AepsHelper.userType.equalsIgnoreCase("4")) {
                    fragment.shortcutMenu.setAdapter(fragment.shortcutAdapter);
                    fragment.shortcutAdapter.notifyDataSetChanged();
                } else if (AepsHelper.userType.equalsIgnoreCase("5")) {
                    fragment.shortcutMenu.setAdapter(fragment.shortcutAdapter);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
