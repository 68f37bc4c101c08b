/*
 * Answers every broadcast it receives by starting LocationService through an explicit intent; the
 * incoming intent's action and extras are ignored.
 */
package com.bravavel.icpdigital.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.bravavel.icpdigital.service.LocationService;

public class GpsTrackerAlarmReceiver extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        context.startService(new Intent(context, LocationService.class));

    }

}
