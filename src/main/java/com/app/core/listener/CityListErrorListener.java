/*
 * On any request failure it closes the given dialog and shows the shared error string as a short
 * toast. The city list stays as it was.
 */
package com.app.core.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.Movie_Select_LocationActivity;

/**
 * Closes the loader and shows the generic error toast when the city list cannot be loaded.
 */
public class CityListErrorListener implements Response.ErrorListener {
    public final Movie_Select_LocationActivity activity;
    public final ProgressDialog progressDialog;

    public CityListErrorListener(Movie_Select_LocationActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        // Passing a resource id makes the toast resolve the text through the activity, so the
        // message follows the app's string resources.
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
