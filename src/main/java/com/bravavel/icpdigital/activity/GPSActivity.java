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

import b.b.c.g_2;

import c.i.a.b.d.l.d_2;
import c.i.a.b.d.l.i_2;
import c.i.a.b.d.l.j_2;
import c.i.a.b.g.j.a0;
import c.i.a.b.h.e_2;
import c.i.a.b.h.f_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.bravavel.icpdigital.R;

import java.util.ArrayList;

public class GPSActivity extends g_2 {

    //Google api variable
    public static d_2 googleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);

        //Set default action bar
        g_2 appCompatActivity=this;
        appCompatActivity.G().f();

        //Initialize google client
        d_2.a_2 builder = new d_2.a_2(GPSActivity.this);               //Request for GPS enabler
        builder.a(c.i.a.b.h.d_2.c_4);
        googleApiClient = builder.d();
        googleApiClient.c();

        //Check location permission
        int permissionCheckGps= b.h.c.a_2.a(GPSActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

        //If permission not granted
        if(permissionCheckGps!= PackageManager.PERMISSION_GRANTED){
            //Request for location permission
            if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)){
                b.h.b.a_2.b(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},request_location);
            }else{
                b.h.b.a_2.b(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},request_location);
            }
        }else{
            checkLocationSettings();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    //Check gps settings is on or not
    public final void checkLocationSettings(){
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.W(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.U(30 * 1000);
        locationRequest.T(5 * 1000);
        ArrayList<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        e_2 build = new e_2(requests, true, false, null);          //Build all request

        //Get result of dialog----------------
        googleApiClient.g(new a0(googleApiClient, build)).h(new j_2() {
            @Override
            public void a(i_2 locationSettingsResult) {
                final Status status = ((f_2) locationSettingsResult).c_4;
                if (status.d == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        status.V(GPSActivity.this, 1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:
                switch (resultCode){
                    case -1:
                        Log.e("Settings", "Result OK");
                        finish();
                        break;
                    case 0:
                        Log.e("Settings", "Result Cancel");
                        checkLocationSettings();
                    break;
                }
            break;
        }
    }

    public static final int request_location=3;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case request_location:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    //Check google client available or not
                    if(googleApiClient==null){
                        d_2.a_2 builder = new d_2.a_2(GPSActivity.this);       //Enable Gps manager
                        builder.a(c.i.a.b.h.d_2.c_4);
                        googleApiClient = builder.d();
                        googleApiClient.c();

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

    public Runnable locationCheckTask=new Runnable() {
        @Override
        public void run() {
            checkLocationSettings();
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.e("About GPS", "GPS is Enabled in your device");
                }
                else {
                    new Handler().postDelayed(locationCheckTask,10);
                    Log.e("About GPS", "GPS is Disabled in your device");
                }

            }
        }
    };
}
