package com.bravavel.icpdigital.receiver;

import android.content.Context;
import android.content.Intent;

import b.o.a.a_2;

import com.bravavel.icpdigital.service.LocationService;

/**
 * Starts LocationService every time this receiver gets a broadcast.
 */
public class GpsTrackerAlarmReceiver extends a_2 {


    @Override
    public void onReceive(Context context, Intent intent) {

        context.startService(new Intent(context, LocationService.class));

    }

}
