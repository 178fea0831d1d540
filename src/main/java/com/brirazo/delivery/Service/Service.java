/*
 * Keeps a background service running location updates and a polling timer. It requests fused
 * updates into a ServiceLocationCallback and goes foreground with a NotificationHelper
 * notification, from onCreate on API 26 and above and from each onStartCommand below that. Each
 * start also restarts a static one-second Timer running PollTimerTask. onDestroy and onTaskRemoved
 * broadcast a restarter action, and onDestroy also cancels the timer and unregisters the callback.
 */
package com.brirazo.delivery.Service;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import app.util2.NotificationHelper;
import util.PreferenceHelper;
import app.util2.ServiceRestarter;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

import java.util.Timer;

import app.orders.PollTimerTask;

public class Service extends android.app.Service {
    /**
     * Static, so it outlives one service instance. startTimer cancels any previous timer before
     * scheduling a new one, so this class keeps at most one running.
     */
    public static Timer timer;
    public static PollTimerTask timerTask;
    public int startCount = 0;
    public ServiceLocationCallback locationCallback;
    public Service() {

    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        new PreferenceHelper(this);
        locationCallback = new ServiceLocationCallback(); // Initialize location callback

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startLocationUpdates(); // Request location updates on API 26 and above
        }

    }

    public final void startLocationUpdates() {
        // Check if the API level is 23 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Without either location permission, nothing is requested, the service is not made
            // foreground and no timer is started from here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            } else {
                FusedLocationProviderClient mFusedLocationClient =
                        new FusedLocationProviderClient(this);
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                        Looper.getMainLooper());
                android.util.Log.i("Service", "restarting foreground");
                // If building the notification or going foreground throws, the error is only
                // logged and startTimer is skipped, while the location updates stay registered.
                try {
                    Notification notification = new NotificationHelper().buildNotification(this);
                    startForeground(89, notification);
                    android.util.Log.i("Service", "restarting foreground successful");
                    // On API 26 and above this runs from onCreate, before onStartCommand's own
                    // startTimer, which then cancels and replaces it.
                    startTimer();
                } catch (Exception e) {
                    android.util.Log.e("Service", "Error in notification " + e.getMessage());
                }
            }

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        android.util.Log.i("Service", "onDestroy called");
        // Sent before the timer is cancelled and the callback unregistered, for any receiver of
        // this action.
        Intent intent = new Intent("brirazo.socket.restarter");
        sendBroadcast(intent);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Unregisters by the same callback instance that was registered in startLocationUpdates.
        // The returned task is not observed.
        new FusedLocationProviderClient(this).doUnregisterEventListener(new ListenerHolder.ListenerKey<>(locationCallback, LocationCallback.class.getSimpleName()), 2418);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        android.util.Log.d("Service", "restarting Service !!");
        startCount = 0;
        if (intent == null) {
            android.util.Log.d("Service", "On Start Command Process Main Class launch Service");
            // Restarted by the system with a null intent
            ServiceRestarter serviceRestarter = new ServiceRestarter();
            serviceRestarter.startService(this);
        }

        //we need this block for pre Oreo devices
        //this code only work on pre Oreo devices
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            startLocationUpdates(); // Request location updates below API 26
        }
        // Runs on every start command, so each start resets polling to begin again one second
        // later.
        startTimer();
        return START_STICKY; // Ensure the service stays alive
    }


    public final void startTimer() {
        android.util.Log.i("Service", "starting Notification service again");
        android.util.Log.i("Service", "Starting timer");

        //set a new Timer
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        android.util.Log.i("Service", "initialising TimerTask");

        //initialize the TimerTask's job
        timerTask = new PollTimerTask(this);

        android.util.Log.i("Service", "Scheduling...");
        //schedule the timer, after the first 1000ms the TimerTask will run every 1000ms
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        android.util.Log.i("Service", "onTaskRemoved called");
        // Removing the app's task sends the same restarter broadcast as onDestroy but leaves the
        // timer and location updates running.
        Intent intent = new Intent("brirazo.socket.restarter");
        sendBroadcast(intent);
    }
}
