/*
 * Checks background GPS tracking and the screens that need a position, under Robolectric with the
 * shared Backend server. Signing in schedules a repeating alarm for GpsTrackerAlarmReceiver, and
 * logging out cancels it. alarmGoesOff fires that alarm, captures the LocationService intent it
 * starts and runs the service by hand, because Robolectric records started services but does not
 * run them. fix puts a last-known GPS location on the shadow LocationManager, and it must be
 * called before whatever reads the position. The KYC tests turn the GPS provider off and check
 * that the screen sends the user to GPSActivity exactly once.
 */
package com.bravavel.icpdigital.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.bravavel.icpdigital.Backend;
import com.bravavel.icpdigital.R;
import com.bravavel.icpdigital.SignIn;
import com.bravavel.icpdigital.activity.AEPSActivity;
import com.bravavel.icpdigital.activity.Distributer_KYC_Activity;
import com.bravavel.icpdigital.activity.FirstActivity;
import com.bravavel.icpdigital.activity.GPSActivity;
import com.bravavel.icpdigital.receiver.GpsTrackerAlarmReceiver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Member;

@RunWith(RobolectricTestRunner.class)
public class GpsTrackingTest {

    private static final String RETAILER = "9876543210";

    /**
     * Robolectric shadow of the app's AlarmManager, which records scheduled alarms and can fire
     * them on demand.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowAlarmManager.ScheduledAlarm trackingAlarm() {
        // Returns the first scheduled alarm whose PendingIntent targets GpsTrackerAlarmReceiver
        // and ignores the others; null means no tracking alarm is set, which the logout test
        // relies on.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (GpsTrackerAlarmReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Puts a GPS fix on the device, as the shadow's location manager reports it. */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time so the fix reads as fresh.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return location;
    }

    /** The alarm goes off: its receiver starts LocationService, which then runs. */
    private static LocationService alarmGoesOff(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Clears earlier started services so the next one read is the one this alarm caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the captured intent, then creates it and calls onStartCommand
        // with flags 0 and start id 1, as the system would.
        return Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void afterSignInTheAlarmSendsThePositionToTheServer() {
        Member member = Backend.server().memberByMobile(RETAILER);
        int before = member.positions.size();
        SignIn.as(RETAILER);
        ShadowAlarmManager.ScheduledAlarm alarm = trackingAlarm();
        assertNotNull(alarm);
        // The alarm repeats every 60000 ms, once a minute.
        assertEquals(60000, alarm.getIntervalMs());
        fix(26.9124, 75.7873);
        alarmGoesOff(alarm);
        // The position reaches the server asynchronously and is appended, so index before holds
        // the new entry.
        Backend.idleUntil(() -> member.positions.size() == before + 1);
        double[] position = member.positions.get(before);
        // Compared within 1e-9, so the coordinates must arrive with no rounding.
        assertEquals(26.9124, position[0], 1e-9);
        assertEquals(75.7873, position[1], 1e-9);
    }

    @Test
    public void withoutAFixTheServiceSendsNothingAndStops() {
        Member member = Backend.server().memberByMobile(RETAILER);
        int before = member.positions.size();
        SignIn.as(RETAILER);
        LocationService service = alarmGoesOff(trackingAlarm());
        // With no last-known location the service stops itself instead of sending anything.
        assertTrue(shadowOf(service).isStoppedBySelf());
        Backend.idleUntil(() -> true);
        assertEquals(before, member.positions.size());
    }

    @Test
    public void logoutCancelsTheAlarmAndTheNextSignInSetsItAgain() {
        Activity home = SignIn.as(RETAILER);
        assertNotNull(trackingAlarm());
        home.findViewById(R.id.navIcon).performClick();
        home.findViewById(R.id.logout).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is the one that confirms logging out here.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(SignIn.home(home) instanceof FirstActivity);
        assertEquals(null, trackingAlarm());
        SignIn.as(RETAILER);
        // A fresh sign-in schedules the alarm again.
        assertNotNull(trackingAlarm());
    }

    @Test
    public void kycWithGpsOffAsksToSwitchItOn() {
        // This number signs in as a distributor, whose home leads to the KYC screen.
        Activity home = SignIn.as("9876500003");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Coarse location is granted, so the screen gets past the permission check to the GPS
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The home's KYC tile opens the KYC screen with a plain intent.
        Activity kyc = Robolectric.buildActivity(Distributer_KYC_Activity.class, new Intent(home, Distributer_KYC_Activity.class)).setup().get();
        // With GPS off, the screen shows a toast and opens GPSActivity.
        assertEquals("Turn on location", ShadowToast.getTextOfLatestToast());
        Activity gps = SignIn.home(kyc);
        assertTrue(gps instanceof GPSActivity);
        assertFalse(gps.isFinishing());
    }

    @Test
    public void kycAsksOnceWhenTheUserComesBackWithGpsStillOff() {
        Activity home = SignIn.as("9876500003");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Distributer_KYC_Activity> kyc = Robolectric.buildActivity(Distributer_KYC_Activity.class, new Intent(home, Distributer_KYC_Activity.class)).setup();
        assertEquals(GPSActivity.class.getName(), shadowOf(kyc.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read returns null, so exactly one GPSActivity was started.
        assertNull(shadowOf(kyc.get()).getNextStartedActivity());
        // Pausing and resuming stands for the user coming back with GPS still off; no second
        // GPSActivity may start.
        kyc.pause().resume();
        assertNull(shadowOf(kyc.get()).getNextStartedActivity());
    }

    @Test
    public void gpsScreenLetsGoOfItsClientWhenClosed() {
        ActivityController<GPSActivity> gps = Robolectric.buildActivity(GPSActivity.class).setup();
        // The client is a static field, so it would outlive the screen unless destroying the
        // screen clears it; the test walks the full pause, stop and destroy sequence.
        assertNotNull(GPSActivity.googleApiClient);
        gps.pause().stop().destroy();
        assertNull(GPSActivity.googleApiClient);
    }

    @Test
    public void aepsScreenTakesTheDevicePosition() {
        Activity home = SignIn.as(RETAILER);
        // The fix is set before the screen is built because the screen reads the position while it
        // sets up.
        fix(26.9124, 75.7873);
        // No home tile opens the AEPS screen yet; it is started with a plain intent, as a tile would.
        AEPSActivity aeps = Robolectric.buildActivity(AEPSActivity.class, new Intent(home, AEPSActivity.class)).setup().get();
        // The screen keeps the coordinates as text, which must match the fix exactly.
        assertEquals("26.9124", aeps.latitudeText);
        assertEquals("75.7873", aeps.longitudeText);
    }
}
