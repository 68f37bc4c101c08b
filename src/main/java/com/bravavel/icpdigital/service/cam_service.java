/*
 * Ends each start as soon as it arrives. stopSelf(startId) stops the service unless a later start
 * is pending, and START_NOT_STICKY keeps the system from restarting it.
 */
package com.bravavel.icpdigital.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the T-PIN and OTP checks (AepsHelper) and the transfer confirmation start. It
 * holds no work of its own: each start ends the service again.
 */
public class cam_service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
