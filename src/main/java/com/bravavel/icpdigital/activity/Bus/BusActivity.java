/*
 * Lets the user pick a source city, a destination city and a travel date for a bus search, then
 * opens BusListActivity with those choices as intent extras. onCreate binds the views and recolors
 * them from the static theme values in AepsHelper when theming is on. When online, it also sets
 * today's date and calls loadCityList. The two spinners' selection listeners copy the chosen name
 * and id from the parallel CityData arrays into four fields. The rotate button swaps these fields,
 * and the search button checks them and forwards them. loadCityList is static and passes the
 * activity and both spinners to CityListListener, which receives the server reply.
 */
package com.bravavel.icpdigital.activity.Bus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ApiConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import app.data.CityData;
import network.VolleySingleton;
import app.ui.bus.CityErrorListener;
import app.ui.bus.CityListListener;
import app.ui.bus.DatePickerListener;
import app.util.AepsHelper;

import com.bravavel.icpdigital.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BusActivity extends AppCompatActivity implements View.OnClickListener {


    public SearchableSpinner sourceSpinner, destinationSpinner;
    public TextView dojView;
    public ImageButton rotateButton;
    public TextView titleView;
    public ImageView backImage;
    /**
     * Travel date sent as the "doj" extra; it stays empty when onCreate ran offline, because only
     * the online branch sets it.
     */
    public String dateOfJourney = "";
    public Button searchButton;
    public RelativeLayout topLayout;
    public LinearLayout secondLayout, thirdLayout;
    public RelativeLayout headerLayout;

    public DatePickerDialog datePicker;

    /**
     * Only the spinner listeners and the rotate swap write these four fields; an empty id means no
     * city has been chosen yet, and the rotate and search branches reject that case.
     */
    public String sourceCity = "";
    public String sourceCityId = "";
    public String destinationCity = "";
    public String destinationCityId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);


        sourceSpinner = (SearchableSpinner) findViewById(R.id.sp_source_bus);
        destinationSpinner = (SearchableSpinner) findViewById(R.id.sp_destination_bus);
        dojView = (TextView) findViewById(R.id.doj_bus);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        backImage = (ImageView) findViewById(R.id.img_back_bus);
        titleView = (TextView) findViewById(R.id.txt_title);
        topLayout = (RelativeLayout) findViewById(R.id.linear_layout_bus_1);
        secondLayout = (LinearLayout) findViewById(R.id.linear_layout_bus_2);
        thirdLayout = (LinearLayout) findViewById(R.id.linear_layout_bus_3);
        headerLayout=(RelativeLayout)findViewById(R.id.relative_layout_bus_1);
        searchButton = (Button) findViewById(R.id.btn_search_bus);


        // Theming applies only when customThemeEnabled equals "True" in any letter case. Each
        // color or text below is applied only when its value is non-empty, and Color.parseColor
        // throws IllegalArgumentException for a value it cannot parse.
        if(!AepsHelper.customThemeEnabled.equalsIgnoreCase("")) {
            if (AepsHelper.customThemeEnabled.equalsIgnoreCase("True")) {
                if (!AepsHelper.themeBackgroundColor.equalsIgnoreCase("")) {
                    topLayout.setBackgroundColor(Color.parseColor(AepsHelper.themeBackgroundColor));
                }
                if (!AepsHelper.themeHeaderColor.equalsIgnoreCase("")) {
                    secondLayout.setBackgroundColor(Color.parseColor(AepsHelper.themeHeaderColor));
                    // The header and card backgrounds must be GradientDrawable instances after
                    // getCurrent, or these casts throw ClassCastException.
                    GradientDrawable drawable = (GradientDrawable)headerLayout.getBackground().getCurrent();
                    drawable.setColor(Color.parseColor(AepsHelper.themeHeaderColor));
                }
                if(!AepsHelper.themeButtonColor.equalsIgnoreCase("")){
                    searchButton.setBackgroundColor(Color.parseColor(AepsHelper.themeButtonColor));
                }
                if (!AepsHelper.themeTitleTextColor.equalsIgnoreCase("")) {
                    titleView.setTextColor(Color.parseColor(AepsHelper.themeTitleTextColor));
                }
                if (!AepsHelper.themeButtonTextColor.equalsIgnoreCase("")) {
                    searchButton.setTextColor(Color.parseColor(AepsHelper.themeButtonTextColor));
                }
                if (!AepsHelper.themeCardColor.equalsIgnoreCase("")) {
                    GradientDrawable drawable =(GradientDrawable)thirdLayout.getBackground().getCurrent();
                    drawable.setColor(Color.parseColor(AepsHelper.themeCardColor));
                }

                if (!AepsHelper.themeTitleText.equalsIgnoreCase("")) {
                    titleView.setText(AepsHelper.themeTitleText);
                }
                if (!AepsHelper.themeButtonText.equalsIgnoreCase("")) {
                    searchButton.setText(AepsHelper.themeButtonText);
                }

            }
        }


        backImage.setOnClickListener(this);
        dojView.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Today's date is formatted as the full year, then two-digit month and day, separated by
        // slashes, and becomes both the shown text and dateOfJourney; offline, neither is set and
        // no city list is requested.
        if (AepsHelper.isNetworkAvailable(BusActivity.this)) {
            Date todaysDate = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("y'/'MM'/'dd");
            String dateOfJour = dateFormat.format(todaysDate);
            dojView.setText(dateOfJour);
            dateOfJourney = dateOfJour;

            loadCityList(BusActivity.this, sourceSpinner, destinationSpinner);

        } else {
            Toast.makeText(BusActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }


        // position indexes CityData.cityNames and cityIds together, so both arrays must match the
        // spinner's items in order and length, or the wrong city is stored or
        // ArrayIndexOutOfBoundsException is thrown.
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                sourceCity = CityData.cityNames[position];
                sourceCityId = CityData.cityIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        destinationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                destinationCity = CityData.cityNames[position];
                destinationCityId = CityData.cityIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }

    @Override
    public void onClick(View view) {

        // Today's year, month and day are read on every click but used only as the date picker's
        // starting value; month is zero-based, as both Calendar and DatePickerDialog expect.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        switch (view.getId()) {
            case R.id.img_back_bus:
                finish();
                break;
            case R.id.rotate:
                // Swapping needs both cities chosen, so an empty id shows a banner and leaves the
                // screen and fields unchanged.
                if (sourceCityId.equalsIgnoreCase("")) {
                    AepsHelper.showErrorBanner(BusActivity.this, "Select Source City *");
                } else if (destinationCityId.equalsIgnoreCase("")) {
                    AepsHelper.showErrorBanner(BusActivity.this, "Select Destination City *");
                } else {
                    rotateButton.animate().rotationBy(180).setDuration(400);

                    // The two spinners exchange their on-screen positions, listeners and fields,
                    // and the stored city values are exchanged.
                    View removeSpinner = sourceSpinner;
                    View nextSpinner = destinationSpinner;

                    // swap the positions of the two spinners inside their parent
                    ViewGroup parent = (ViewGroup) removeSpinner.getParent();
                    // Both spinners must share this parent. Example with children [source, other,
                    // destination]: oldIndex is 0 and oldIndex1 is 2. Removing source gives
                    // [other, destination], and adding it at 2 gives [other, destination, source].
                    // Removing destination gives [other, source], and adding it at 0 gives
                    // [destination, other, source].
                    if (parent != null) {
                        int oldIndex = parent.indexOfChild(removeSpinner);
                        int oldIndex1 = parent.indexOfChild(nextSpinner);

                        parent.removeView(removeSpinner);
                        parent.addView(removeSpinner, oldIndex1);

                        parent.removeView(nextSpinner);
                        parent.addView(nextSpinner, oldIndex);
                    }

                    String temp = sourceCity;
                    sourceCity = destinationCity;
                    destinationCity = temp;

                    String tempid = sourceCityId;
                    sourceCityId = destinationCityId;
                    destinationCityId = tempid;

                    // The spinner now shown first becomes the source one and takes the source
                    // listener, so a city picked after the swap lands where the screen shows it.
                    AdapterView.OnItemSelectedListener sourceListener = sourceSpinner.getOnItemSelectedListener();
                    sourceSpinner.setOnItemSelectedListener(destinationSpinner.getOnItemSelectedListener());
                    destinationSpinner.setOnItemSelectedListener(sourceListener);
                    sourceSpinner = (SearchableSpinner) nextSpinner;
                    destinationSpinner = (SearchableSpinner) removeSpinner;
                }


                break;
            case R.id.doj_bus:
                // A new dialog opens on each tap, starting at today; DatePickerListener is handed
                // the date view so it can show the picked date.
                datePicker = new DatePickerDialog(this, new DatePickerListener(this, dojView), year, month, day);
                datePicker.show();
                break;
            case R.id.btn_search_bus:

                // Both ids are checked because either spinner may still be unselected. The extra
                // keys, including the capital S in "S_city_id", must match exactly what
                // BusListActivity reads.
                if (AepsHelper.isNetworkAvailable(BusActivity.this)) {
                    if (sourceCityId.equalsIgnoreCase("")) {
                        AepsHelper.showErrorBanner(BusActivity.this, "Select Source City *");
                    } else if (destinationCityId.equalsIgnoreCase("")) {
                        AepsHelper.showErrorBanner(BusActivity.this, "Select Destination City *");
                    } else {
                        Intent intent= new Intent(BusActivity.this, BusListActivity.class);
                        intent.putExtra("s_city", sourceCity);
                        intent.putExtra("S_city_id", sourceCityId);
                        intent.putExtra("d_city", destinationCity);
                        intent.putExtra("d_city_id", destinationCityId);
                        intent.putExtra("doj", dateOfJourney);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(BusActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues one GET for the city list and returns at once; CityListListener or CityErrorListener
     * handles the reply later. The progress dialog is shown before queueing, and when offline only
     * a toast appears.
     */
    public static void loadCityList(Activity activity, SearchableSpinner spinner, SearchableSpinner nextSpinner) {

        if (AepsHelper.isNetworkAvailable(activity)) {
            AepsHelper.showBusProgressDialog(activity);
            Request<?> request = new JsonObjectRequest(Request.Method.GET, ApiConfig.baseUrl + "BUS/GetBusCityList?", null, new CityListListener(spinner, activity, nextSpinner), new CityErrorListener());
            RequestQueue queue = VolleySingleton.getRequestQueue(activity);
            // With Volley's DefaultRetryPolicy, a 60000 ms timeout, one retry and multiplier 1.0
            // give a first try of 60 s and a retry whose timeout grows by timeout times multiplier
            // to 120 s. That is about 180 s in all before the error listener runs.
            int socketTimeout = 60000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            request.setRetryPolicy(policy);
            queue.add(request);

        } else {
            Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
