/*
 * Handles a successful bus search on the main thread. It closes the shared progress dialog,
 * appends each returned bus to the static CityData.busList, and then rebuilds the list screen from
 * that shared list. The view updates run after the try block, so they happen even when the answer
 * has a False status or fails to parse.
 */
package app.ui.bus;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.CityData;
import app.util.AepsHelper;

/**
 * Lists the buses of the SearchBus answer ({Status, Message, BusList: [...]}) in BusListActivity
 * with their count. With none, or a "False" status (its Message shown), the error view shows
 * instead.
 */
public class BusListListener implements Response.Listener<JSONObject> {
    public final TextView countView;
    public final RecyclerView recyclerView;
    public final Activity activity;
    public final RelativeLayout errorLayout;

    public BusListListener(TextView countView, RecyclerView recyclerView, Activity activity, RelativeLayout errorLayout) {
        this.countView = countView;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.errorLayout = errorLayout;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The dialog is dismissed first, so the loader closes whatever the answer holds.
        AepsHelper.busProgressDialog.dismiss();
        try {
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray buses = response.getJSONArray("BusList");
                for (int i = 0; i < buses.length(); i++) {
                    // Buses are appended, not swapped in, so the count and the rows cover whatever
                    // CityData.busList already held plus these buses.
                    CityData.busList.add(buses.getJSONObject(i));
                }
            } else {
                AepsHelper.showErrorBanner(activity, response.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The count is taken from the whole shared list, so seven entries show "7 Buses".
        countView.setText(CityData.busList.size() + " Buses");
        errorLayout.setVisibility(CityData.busList.isEmpty() ? View.VISIBLE : View.GONE);
        // Each answer sets a new layout manager and a new adapter, and both bind to the shared
        // list by reference.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new BusListAdapter(activity, CityData.busList));
    }
}
