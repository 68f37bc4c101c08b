/*
 * Shows buses between the cities chosen in BusActivity. onCreate reads the two names, two ids and
 * the travel date from intent extras, puts the names in the title views and, when online, calls
 * getBusListInfo. That static method replaces the shared CityData.busList with an empty list,
 * builds the search URL and queues a GET. The GET's BusListListener receives the count view,
 * recycler view, activity and error layout.
 */
package com.bravavel.icpdigital.activity.Bus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ApiConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import app.data.CityData;
import network.VolleySingleton;
import app.ui.bus.BusListErrorListener;
import app.ui.bus.BusListListener;
import app.util.AepsHelper;

import com.bravavel.icpdigital.R;

import java.util.ArrayList;

public class BusListActivity extends AppCompatActivity  implements View.OnClickListener {


    public ImageView backImage;

    public RecyclerView busRecyclerView;
    public RelativeLayout errorLayout;
    public TextView destinationTitleView, sourceTitleView, busCountView;
    public String sourceCity = "";
    public String sourceCityId = "";
    public String destinationCity = "";
    public String destinationCityId = "";
    public String dateOfJourney = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);
        // All five extras are expected; getStringExtra returns null for a missing key, and the
        // equalsIgnoreCase checks and URL building below would then throw NullPointerException.
        sourceCity = getIntent().getStringExtra("s_city");
        sourceCityId = getIntent().getStringExtra("S_city_id");
        destinationCity = getIntent().getStringExtra("d_city");
        destinationCityId = getIntent().getStringExtra("d_city_id");
        dateOfJourney = getIntent().getStringExtra("doj");

        backImage = (ImageView) findViewById(R.id.img_back_bus_list);
        sourceTitleView = (TextView) findViewById(R.id.txt_title_s_bus);
        destinationTitleView = (TextView) findViewById(R.id.txt_title_d_bus);
        busCountView = (TextView) findViewById(R.id.txt_all_bus_count);
        busRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_bus_list);
        errorLayout = (RelativeLayout) findViewById(R.id.lay_error_view_bus);

        if (!sourceCity.equalsIgnoreCase("")) {
            sourceTitleView.setText(sourceCity);
        }
        if (!destinationCity.equalsIgnoreCase("")) {
            destinationTitleView.setText(destinationCity);
        }


        backImage.setOnClickListener(this);

        if (AepsHelper.isNetworkAvailable(BusListActivity.this)) {
            getBusListInfo(sourceCity, sourceCityId,
                    destinationCity, destinationCityId, dateOfJourney,
                    busRecyclerView, this,
                    errorLayout, busCountView);

        } else {
            Toast.makeText(BusListActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes every view and value as a parameter and uses no instance state, and it checks the
     * network itself rather than relying on the caller's check.
     */
    public static void getBusListInfo(String sourceCity, String sourceCityId,
                                      String destinationCity, String destinationCityId, String dateOfJourney,
                                      RecyclerView recyclerView, Activity activity,
                                      RelativeLayout errorLayout, TextView countView) {

        if (AepsHelper.isNetworkAvailable(activity)) {
            // A fresh list replaces CityData.busList before each search, so buses from an earlier
            // search are not kept in this shared static list.
            CityData.busList = new ArrayList<>();
            AepsHelper.showBusProgressDialog(activity);
            // Only spaces are escaped: "New Delhi" becomes "New%20Delhi". Ids and date are
            // appended unchanged, so the date keeps BusActivity's slash format.
            String source = sourceCity.replaceAll(" ", "%20");
            String destination = destinationCity.replaceAll(" ", "%20");
            String url = ApiConfig.baseUrl + "BUS/SearchBus?tokenkey=&source_city=" + source
                    + "&source_code=" + sourceCityId
                    + "&destination_city=" + destination
                    + "&destination_code=" + destinationCityId
                    + "&depart_date=" + dateOfJourney;
            Request<?> request = new JsonObjectRequest(Request.Method.GET, url, null, new BusListListener(countView, recyclerView, activity, errorLayout), new BusListErrorListener());
            RequestQueue queue = VolleySingleton.getRequestQueue(activity);
            // Same policy as the city list: a 60 s first try, then one retry with the timeout
            // grown to 120 s.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            queue.add(request);

        } else {
            Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {

        // Only the back image is registered with this listener, so no other id reaches this
        // switch.
        switch (view.getId()) {
            case R.id.img_back_bus_list:
                finish();
                break;
        }
    }
}
