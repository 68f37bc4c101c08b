/*
 * Error callback that holds the detail screen and its dialog. Any failure closes the dialog and
 * shows the shared error string as a short toast, leaving the detail fields unfilled.
 */
package com.app.core.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.activity.MovieDetailActivity;

/**
 * Closes the loader and shows the generic error toast when the movie's details cannot be loaded.
 */
public class MovieDetailErrorListener implements Response.ErrorListener {
    public final MovieDetailActivity activity;
    public final ProgressDialog progressDialog;

    public MovieDetailErrorListener(MovieDetailActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before the toast, so the loader never stays up over the error.
        progressDialog.dismiss();
        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
    }
}
