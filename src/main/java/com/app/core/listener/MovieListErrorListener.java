/*
 * Failure callback of the movie list request; it touches only the activity's progress dialog and a
 * toast, so the movie data and tabs stay as they were.
 */
package com.app.core.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MovieListActivity;

/**
 * Closes the activity's loader and shows the generic error toast when the movie list cannot be
 * loaded.
 */
public class MovieListErrorListener implements Response.ErrorListener {
    public final MovieListActivity activity;

    public MovieListErrorListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first so the loader does not linger over the toast.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
