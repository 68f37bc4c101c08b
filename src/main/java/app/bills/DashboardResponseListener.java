/*
 * Fills the services fragment's dashboard from a JSON response. It walks the "DeshboardDetail"
 * array and, for each entry whose "Isactive" is "True" (any case), adds a carousel item to the
 * fragment's offers list and records its name and icon in parallel arrays. It then builds an
 * adapter over offers and attaches it to the utilities grid when the shared user type is "1" to
 * "5".
 */
package app.bills;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.DashboardUtilityAdapter;
import app.kyc.model.CarouselImage;
import app.util.AepsHelper;

public class DashboardResponseListener implements Response.Listener<JSONObject> {
    public final ServicesFragment fragment;

    public DashboardResponseListener(ServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            JSONArray array = response.getJSONArray("DeshboardDetail");
            // Both arrays take the full response length but only active entries are written, so
            // inactive slots stay null: with three entries and the second inactive, utilityNames
            // is {A, null, C} while offers gains two items.
            fragment.utilityNames = new String[array.length()];
            fragment.labelNames = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonobj = array.getJSONObject(i);
                if (jsonobj.getString("Isactive").equalsIgnoreCase("True")) {
                    // offers is appended to and never cleared here, so each response adds to
                    // whatever the list already holds.
                    fragment.offers.add(new CarouselImage(jsonobj.getString("Name"), jsonobj.getString("Icon")));
                    fragment.utilityNames[i] = jsonobj.getString("Name");
                    fragment.labelNames[i] = "" + jsonobj.getString("Icon");
                }
            }
            fragment.dashboardAdapter = new DashboardUtilityAdapter(fragment.getActivity(), fragment.offers);
            // Every listed user type gets the same adapter; only "4" also calls
            // notifyDataSetChanged, and any other value leaves the grid without this adapter.
            if (AepsHelper.userType.equalsIgnoreCase("1")) {
                app.adapter.DashboardUtilityAdapter dashboardUtilityAdapter1 = fragment.dashboardAdapter;
                fragment.utilitiesGrid.setAdapter(dashboardUtilityAdapter1);
            } else if (AepsHelper.userType.equalsIgnoreCase("2")) {
                app.adapter.DashboardUtilityAdapter dashboardUtilityAdapter1 = fragment.dashboardAdapter;
                fragment.utilitiesGrid.setAdapter(dashboardUtilityAdapter1);
            } else if (AepsHelper.userType.equalsIgnoreCase("3")) {
                app.adapter.DashboardUtilityAdapter dashboardUtilityAdapter1 = fragment.dashboardAdapter;
                fragment.utilitiesGrid.setAdapter(dashboardUtilityAdapter1);
            } else if (AepsHelper.userType.equalsIgnoreCase("4")) {
                fragment.utilitiesGrid.setAdapter(fragment.dashboardAdapter);
                fragment.dashboardAdapter.notifyDataSetChanged();
            } else if (AepsHelper.userType.equalsIgnoreCase("5")) {
                app.adapter.DashboardUtilityAdapter dashboardUtilityAdapter1 = fragment.dashboardAdapter;
                fragment.utilitiesGrid.setAdapter(dashboardUtilityAdapter1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
