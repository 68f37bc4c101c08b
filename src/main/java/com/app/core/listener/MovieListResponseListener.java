/*
 * Success callback of the movie list request: it stores the list on the activity, collects each
 * distinct language in first-seen order, hands them to a new FilterAdapter on the tab view, and
 * then asks FilterAdapter.showMovies to display the activity's movies.
 */
package com.app.core.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.app.core.adapter.FilterAdapter;
import com.bravavel.icpdigital.activity.MovieListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the movies of the GetMovie.aspx answer ({Status, Message, MovieList: [{MovieCode, MovieName,
 * Language, Genre}]}) in MovieListActivity, shows them and puts one filter tab per language above
 * them. A "False" status shows its Message.
 */
public class MovieListResponseListener implements Response.Listener<JSONObject> {
    public final MovieListActivity activity;

    public MovieListResponseListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Dismissed before any parsing, so the loader closes on every answer, whether refused or
        // malformed.
        activity.progressDialog.dismiss();
        try {
            // Compared ignoring case; a missing key throws into the catch, which only logs.
            if (!response.getString("Status").equalsIgnoreCase("True")) {
                Toast.makeText(activity, response.getString("Message"), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.movieArray = response.getJSONArray("MovieList");
            ArrayList<String> languages = new ArrayList<>();
            for (int i = 0; i < activity.movieArray.length(); i++) {
                String language = activity.movieArray.getJSONObject(i).getString("Language");
                // contains keeps each language once; e.g. Hindi, English, Hindi yields two tabs,
                // Hindi then English.
                if (!languages.contains(language)) {
                    languages.add(language);
                }
            }
            activity.filterAdapter = new FilterAdapter(activity, languages);
            activity.filterTabView.setAdapter(activity.filterAdapter);
            FilterAdapter.showMovies(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
