/*
 * Lists the movies playing in one city, whose name and id arrive as intent extras from the city
 * picker. It sets up a horizontal filter strip and a vertical movie list whose adapter is built
 * over an empty list. When online, it shows the loader and sends one GET for that city's movies.
 * The response and error listeners receive only the activity; the adapter, movie list and loader
 * dialog are kept in its public fields.
 */
package com.bravavel.icpdigital.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.app.core.adapter.FilterAdapter;
import com.app.core.adapter.MovieListAdapter;
import com.app.core.listener.MovieListErrorListener;
import com.app.core.listener.MovieListResponseListener;
import app.kyc.model.KycFormData;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * Activity to show all movie list of a particular city and allows
 * user to select a movie.
 */
public class MovieListActivity extends AppCompatActivity {

    /**
     * Starts empty in onCreate, and the same list instance is what the adapter is given.
     */
    public List<KycFormData> movies;
    public JSONArray movieArray;
    public MovieListAdapter movieAdapter;
    public RecyclerView movieListView, filterTabView;
    public LinearLayout filterLayout;
    public FilterAdapter filterAdapter;
    public Toolbar toolbar;
    /**
     * Kept in a field rather than a local, since the listeners are given the activity and not the
     * dialog.
     */
    public ProgressDialog progressDialog;
    public String cityName = "", cityId = "";
    public ArrayList<String> selectedFilters = new ArrayList<>();

     /**
     *  Called when activity level is created. Sets up the UI and attach listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        Intent intent = getIntent();
        cityName = intent.getStringExtra("City_name");
        // The keys City_name and City_id match the extras the city picker puts; if they are absent
        // the values are null, and a null id goes into the request URL as "null".
        cityId = intent.getStringExtra("City_id");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        movieListView = (RecyclerView) findViewById(R.id.rv_movie_list);
        filterLayout = (LinearLayout) findViewById(R.id.lay_filter);
        filterTabView = (RecyclerView) findViewById(R.id.rv_filter_tab);

        // Tells RecyclerView that adapter changes do not change the strip's own size, so it need
        // not re-measure the view itself.
        filterTabView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterTabView.setLayoutManager(linearLayoutManager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(cityName);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        // The toolbar navigation icon goes back the same way as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        movies = new ArrayList<KycFormData>();
        movieListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        movieListView.setLayoutManager(layoutManager);
        // Created before the network check, so the list is attached even when offline; the adapter
        // also receives cityId.
        movieAdapter = new MovieListAdapter(this, movies, cityId);
        movieListView.setAdapter(movieAdapter);

        if (AepsHelper.isNetworkAvailable(this)) {

            progressDialog = ProgressDialog.show(MovieListActivity.this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);
            outerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise));
            innerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise));
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            StringBuilder builder = new StringBuilder();
            builder.append(ApiConfig.baseUrl + "System/API/Movies/GetMovie.aspx?tokenkey=&CityId=");
            // Gives baseUrl + "System/API/Movies/GetMovie.aspx?tokenkey=&CityId=" + cityId +
            // "&FindMovie"; FindMovie is sent as a bare key with no value.
            String url = builder.append(cityId).append("&FindMovie").toString();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    new MovieListResponseListener(this),
                    new MovieListErrorListener(this));
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
            // 60-second first timeout and one retry, so a slow server can keep the loader up
            // across two attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(request);

        } else {

            // Offline, the list stays empty and no loader is shown.
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
