/*
 * Lets the user pick a city for movies. When online, it shows the loader and sends one GET for the
 * city list, whose response and error listeners get the activity and the dialog. Here the city
 * arrays start empty and cityAdapter starts null. A tap on a row maps the tapped name back to its
 * id by index, then opens the movie list for that city and closes this screen. onCreateOptionsMenu
 * connects the search view to the action bar's search item.
 */
package com.bravavel.icpdigital.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.JsonArrayRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.app.core.listener.CityListErrorListener;
import com.app.core.listener.CityListResponseListener;
import app.config.ApiConfig;
import app.util.AepsHelper;
import network.VolleySingleton;

import com.bravavel.icpdigital.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.Objects;

/**
 * Activity to show list of cities to select. After city selection displays
 * all movies running in that city.
 */
public class Movie_Select_LocationActivity extends AppCompatActivity {

    /**
     * Keeps its value between taps; it is not reset before each lookup.
     */
    public String selectedCityId = "";
    /**
     * Parallel arrays: cityNames[i] and cityIds[i] describe the same city. They must have the same
     * length, because the click loop indexes cityNames using cityIds.length.
     */
    public String[] cityNames = new String[0];
    public String[] cityIds = new String[0];
    public MaterialSearchView searchView;
    public ArrayAdapter cityAdapter;
    public Toolbar toolbar;
    public ListView cityListView;

    /**
     * Called when activity level is created. Sets up the UI and attach listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie__select__location);

        toolbar = findViewById(R.id.toolbar);
        searchView = (MaterialSearchView) findViewById(R.id.searchView);
        cityListView = (ListView) findViewById(R.id.listView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Location");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        if (AepsHelper.isNetworkAvailable(this)) {

            final ProgressDialog progressDialog = ProgressDialog.show(Movie_Select_LocationActivity.this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView innerRing = progressDialog.findViewById(R.id.innerRingAntiClockImageView);
            ImageView outerRing = progressDialog.findViewById(R.id.outerRingClockImageView);

            outerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise));
            innerRing.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise));
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // JsonArrayRequest expects the body to be a top-level JSON array; the URL has an empty
            // tokenkey and a bare FindCity key.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                    ApiConfig.baseUrl + "System/API/Movies/GetCity.aspx?tokenkey=&FindCity", null,
                    new CityListResponseListener(this, progressDialog),
                    new CityListErrorListener(this, progressDialog));
            RequestQueue requestQueue = VolleySingleton.getRequestQueue(this);
            // Same policy as the other screens: 60-second first timeout and one retry.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            requestQueue.add(request);

        } else {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        EditText searchEditText = searchView.findViewById(R.id.searchTextView);
        // Capitalizes the first letter of each word typed into the search field.
        searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false from both query callbacks leaves submit and text changes to the
                // search view's own default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cityAdapter must be set by this point, or getItem is called on null; the row's
                // item is turned into its display string.
                String city = cityAdapter.getItem(position).toString();
                // The loop does not stop at a match, so a later matching index overwrites an
                // earlier one. With no match, selectedCityId keeps the previous tap's value, or
                // its initial empty string.
                for (int i = 0; i < cityIds.length; i++) {
                    if (cityNames[i] == city) {
                        selectedCityId = cityIds[i];
                    }
                }
                Intent intent = new Intent(Movie_Select_LocationActivity.this, MovieListActivity.class);
                intent.putExtra("City_name", city);
                // City_name and City_id are the keys MovieListActivity reads in its onCreate.
                intent.putExtra("City_id", selectedCityId);
                startActivity(intent);
                // finish removes this screen from the back stack, so going back from the movie
                // list skips the picker.
                finish();
            }
        });
    }

    /**
     *  Creates the options menu for this activity's action bar. Fetches the icon for search action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the action bar from menu_search and hands its action_search item to the search
        // view, which opens when that item is tapped; returning true shows the menu.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }
}
