/*
 * Asks for fine location permission, then asks the user to turn on device location settings
 * suitable for high-accuracy updates. The screen closes once the user accepts. A static
 * GoogleApiClient is built and connected in onCreate, used by checkLocationSettings, and
 * disconnected and nulled in onDestroy. The permission callback rebuilds the client if it is null.
 * When settings need a change, the system resolution dialog starts with request code 1.
 * onActivityResult finishes on acceptance and asks again on cancel, so the screen keeps prompting
 * until location is enabled.
 */
package com.bravavel.icpdigital.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.bravavel.icpdigital.R;

import java.util.ArrayList;

public class GPSActivity extends AppCompatActivity {

    //Google api variable
    public static GoogleApiClient googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);

        //Set default action bar
        getSupportActionBar().hide();

        //Initialize google client
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(GPSActivity.this);               //Request for GPS enabler
        builder.addApi(LocationServices.API);
        // The client is static, so it outlives this instance. It is null after onDestroy until it
        // is rebuilt.
        googleApiClient = builder.build();
        // connect() returns at once and finishes connecting in the background.
        googleApiClient.connect();

        //Check location permission
        int permissionCheckGps= ContextCompat.checkSelfPermission(GPSActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

        //If permission not granted
        if(permissionCheckGps!= PackageManager.PERMISSION_GRANTED){
            //Request for location permission
            if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)){
                // Uses request code request_location (3) so onRequestPermissionsResult can match
                // the answer.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},request_location);
            }else{
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},request_location);
            }
        }else{
            // Permission is already held, so the flow goes straight to the settings check.
            checkLocationSettings();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnect first, then null. The permission callback tests for null to decide whether to
        // rebuild.
        googleApiClient.disconnect();
        googleApiClient = null;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    //Check gps settings is on or not
    public final void checkLocationSettings(){
        // One high-accuracy request asking for updates every 30 seconds and at most every 5
        // seconds. Only the device settings are checked against it; no updates are requested.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        // setAlwaysShow(true) shows the settings dialog without the option to stop future prompts.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();          //Build all request

        //Get result of dialog----------------
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsRequest).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // Only RESOLUTION_REQUIRED is acted on. When settings already satisfy the request,
                // or cannot be changed, nothing happens and the activity stays open.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Request code 1 routes the user's answer to onActivityResult.
                        status.startResolutionForResult(GPSActivity.this, 1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. RESULT_OK closes the screen. RESULT_CANCELED runs the
        // check again, which shows the dialog again, so cancelling repeats the prompt until the
        // user accepts.
        switch (requestCode){
            case 1:
                switch (resultCode){
                    case RESULT_OK:
                        Log.e("Settings", "Result OK");
                        finish();
                        break;
                    case RESULT_CANCELED:
                        Log.e("Settings", "Result Cancel");
                        checkLocationSettings();
                    break;
                }
            break;
        }
    }

    /**
     * Request code shared by the permission request and its result switch.
     */
    public static final int request_location=3;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case request_location:
                // An empty or denied result does nothing and leaves the screen open with no
                // further prompt.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    //Check google client available or not
                    if(googleApiClient==null){
                        // Null means onDestroy already ran, so a fresh client is built and
                        // connected before the settings check.
                        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(GPSActivity.this);       //Enable Gps manager
                        builder.addApi(LocationServices.API);
                        googleApiClient = builder.build();
                        googleApiClient.connect();

                        //Check location settings is open or not
                        checkLocationSettings();
                    }else{
                        //Check location settings is open or not
                        checkLocationSettings();
                    }
                }
                break;
        }
    }

    /**
     * Runs the settings check again. The broadcast receiver below posts it.
     */
    public Runnable locationCheckTask=new Runnable() {
        @Override
        public void run() {
            checkLocationSettings();
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to location provider change broadcasts.
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.e("About GPS", "GPS is Enabled in your device");
                }
                else {
                    // GPS is off, so the settings check is posted 10 ms later on a Handler bound
                    // to the current thread's looper.
                    new Handler().postDelayed(locationCheckTask,10);
                    Log.e("About GPS", "GPS is Disabled in your device");
                }

            }
        }
    };
}
