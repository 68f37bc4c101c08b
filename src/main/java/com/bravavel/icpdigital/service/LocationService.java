/*
 * Sends the device's last known location once per start. It reads the GPS fix, or the network fix
 * when GPS has none, builds a GET url from the saved url and ids, and queues it on the shared
 * Volley queue. The service stops for that start when the request answers or fails. It stops at
 * once when there is no permission, no fix or no saved url.
 */
package com.bravavel.icpdigital.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import network.VolleySingleton;

/**
 * Started by GpsTrackerAlarmReceiver on every alarm. Sends the last known location of the device to
 * the url saved at login in "com.raj.icpdigital.prefs" (baseUrl + "location.aspx?"), then stops.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        SharedPreferences trackingPrefs = getSharedPreferences("com.raj.icpdigital.prefs", Context.MODE_PRIVATE);
        Location location = null;
        // Without fine-location permission, location stays null and the start ends below without a
        // request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        // stopSelf(startId) ends the service only if no later start has come in, so an older
        // start's stop cannot cut short a newer one. START_NOT_STICKY keeps the system from
        // restarting the service after a kill.
        if (location == null || trackingPrefs.getString("url", "").equalsIgnoreCase("")) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The saved url is used as a prefix, so it must end where the query string begins;
        // latitude and longitude are written as Java doubles.
        String url = trackingPrefs.getString("url", "") + "ClientIDs=" + trackingPrefs.getString("clint_id", "")
                + "&Memberid=" + trackingPrefs.getString("id", "")
                + "&Latitude=" + location.getLatitude() + "&Longitude=" + location.getLongitude();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopSelf(startId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf(startId);
            }
        });
        VolleySingleton.getRequestQueue(this).add(request);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
