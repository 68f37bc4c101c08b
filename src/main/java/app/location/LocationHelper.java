/*
 * Reads a last known position once, in the constructor, and keeps it in plain fields with a flag
 * that says whether one was found.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's last known position, read once when made: from GPS, else from the network. When
 * the app may not read the location, or no provider has one, hasLocation stays false.
 */
public class LocationHelper {

    public boolean hasLocation;
    public double latitude;
    public double longitude;

    public LocationHelper(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the fine or the coarse permission is enough. With neither, or with no location
        // service, the fields keep their defaults: false and 0.0.
        if (locationManager == null
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        // GPS is tried first, and the network is used only when GPS has no last fix. For example,
        // GPS null and network at a fix give the network's latitude and longitude.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                hasLocation = true;
                return;
            }
        }
    }

    /**
     * Returns 0.0 when hasLocation is false, so callers should check the flag first.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
