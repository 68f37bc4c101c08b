/*
 * Shows details for one movie. It reads the movie code, city id and name from the launching intent
 * and sets the collapsing toolbar title. When online, it sends a GET for that movie in that city
 * for today's date. The response and error listeners get the activity and the loader dialog, so
 * the result and the dialog are handled by them.
 */
package com.bravavel.icpdigital.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.app.core.listener.MovieDetailErrorListener;
import com.app.core.listener.MovieDetailResponseListener;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bravavel.icpdigital.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Activity that loads and shows the details of a movie.
 */
public class MovieDetailActivity extends AppCompatActivity {

    public String movieCode = "", cityId = "", date = "";
    public String movieName = "";
    public CollapsingToolbarLayout collapsingToolbar;

    /**
     *  Called when activity level is created. Sets up the UI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key; a null code or city id would be
        // concatenated into the URL as the text "null".
        movieCode = intent.getStringExtra("MovieCode");
        cityId = intent.getStringExtra("CityId");
        movieName = intent.getStringExtra("MovieName");

        ViewCompat.setTransitionName(findViewById(R.id.app_bar_layout), "com.antonioleiva.materializeyourapp.extraImage");
        // The enter transition stays postponed until supportStartPostponedEnterTransition is
        // called; onCreate itself does not call it.
        supportPostponeEnterTransition();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Non-null here because setSupportActionBar was just given the layout's toolbar; this
        // shows the up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(movieName);
        // A transparent expanded title hides the name while the app bar is open, so it shows only
        // as the bar collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in the device's default time zone, as four-digit year, two-digit month and
        // two-digit day joined by hyphens; this is the form sent as the date parameter.
        date = dateFormat.format(today);

        if (AepsHelper.isNetworkAvailable(this)) {

            final ProgressDialog progressDialog = ProgressDialog.show(MovieDetailActivity.this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);

            outerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise));
            innerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise));
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // tokenkey is sent empty; cityId, movieCode and date are appended without URL
            // encoding.
            String movieDetailUrl = ApiConfig.baseUrl + "Movie/MovieInformation?tokenkey=&cityId=" + cityId + "&movieCode=" + movieCode + "&date=" + date;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, movieDetailUrl, null,
                    new MovieDetailResponseListener(this, progressDialog),
                    new MovieDetailErrorListener(this, progressDialog));
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
            // 60-second first timeout with a single retry, the same policy as the other screens'
            // requests.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(request);
        } else {
            // Offline, only a toast is shown; the toolbar and title are already set, but no
            // details are requested.
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
