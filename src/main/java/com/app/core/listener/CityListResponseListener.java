/*
 * Handles a JSON array of cities. It closes the dialog and rejects an empty answer, or one whose
 * first element has Status False. Otherwise it fills the activity's parallel name and id arrays
 * and shows the names in the activity's list view. The row index tapped in that list is also the
 * index into cityIds.
 */
package com.app.core.listener;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.bravavel.icpdigital.activity.Movie_Select_LocationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the cities of the GetCity.aspx answer ([{CityId, CityName}]) in Movie_Select_LocationActivity,
 * keeping their names and ids in the same order.
 */
public class CityListResponseListener implements Response.Listener<JSONArray> {
    public final Movie_Select_LocationActivity activity;
    public final ProgressDialog progressDialog;

    public CityListResponseListener(Movie_Select_LocationActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        progressDialog.dismiss();
        try {
            // The empty check runs first, so getJSONObject(0) is never called on an empty array.
            // optString gives an empty string when Status is absent, so plain city objects without
            // a Status pass this check.
            if (response.length() == 0 || response.getJSONObject(0).optString("Status").equalsIgnoreCase("False")) {
                Toast.makeText(activity, response.length() == 0 ? "No City Found" : response.getJSONObject(0).getString("Message"), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.cityNames = new String[response.length()];
            activity.cityIds = new String[response.length()];
            for (int i = 0; i < response.length(); i++) {
                JSONObject city = response.getJSONObject(i);
                activity.cityNames[i] = city.getString("CityName");
                activity.cityIds[i] = city.getString("CityId");
            }
            activity.cityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.cityNames);
            activity.cityListView.setAdapter(activity.cityAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
