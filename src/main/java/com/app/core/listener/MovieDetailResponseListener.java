/*
 * Closes the dialog and releases the postponed enter transition. Then, on a True status, it writes
 * six string fields into six text views found by id on the activity. A failure status or a JSON
 * error stops before any view is filled. A missing field throws partway through, leaving earlier
 * views filled and later ones untouched.
 */
package com.app.core.listener;

import android.app.ProgressDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MovieDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the MovieInformation answer ({Status, Message, Language, Genre, Duration, Cast, Synopsis,
 * ShowTimes}) in MovieDetailActivity. A "False" status shows its Message.
 */
public class MovieDetailResponseListener implements Response.Listener<JSONObject> {
    public final MovieDetailActivity activity;
    public final ProgressDialog progressDialog;

    public MovieDetailResponseListener(MovieDetailActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        progressDialog.dismiss();
        // Called before parsing so the postponed transition is released on every path, including
        // errors; a postponed enter transition that is never started keeps the screen from
        // appearing.
        activity.supportStartPostponedEnterTransition();
        try {
            // Status is compared ignoring case; anything other than True shows the Message and
            // returns before any view is filled.
            if (!response.getString("Status").equalsIgnoreCase("True")) {
                Toast.makeText(activity, response.getString("Message"), Toast.LENGTH_SHORT).show();
                return;
            }
            ((TextView) activity.findViewById(R.id.txt_movie_language)).setText(response.getString("Language"));
            ((TextView) activity.findViewById(R.id.txt_movie_genre)).setText(response.getString("Genre"));
            ((TextView) activity.findViewById(R.id.txt_movie_duration)).setText(response.getString("Duration"));
            ((TextView) activity.findViewById(R.id.txt_movie_cast)).setText(response.getString("Cast"));
            ((TextView) activity.findViewById(R.id.txt_movie_synopsis)).setText(response.getString("Synopsis"));
            ((TextView) activity.findViewById(R.id.txt_movie_shows)).setText(response.getString("ShowTimes"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
