/*
 * Runs a location-sharing foreground service driven by intent actions. startLocationService
 * creates the notification channel, requests high-accuracy fused updates into a
 * LocationUpdateCallback and, when a location permission is granted, moves the service to the
 * foreground; it then runs a LocationUpdateTask. stopLocationService unregisters that same
 * callback and stops the service. A partial wake lock is held only while onStartCommand runs, and
 * a HandlerThread started in onCreate is quit in onDestroy.
 */
package com.brirazo.delivery.Service;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import util.PreferenceHelper;

import app.orders.LocationUpdateTask;
import com.deliverykpg.driver.R;
import com.brirazo.delivery.ui.Activity.MainActivity;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.VoidContinuation;

import androidx.core.app.NotificationCompat;

public class MyLocationService extends android.app.Service {
    /**
     * Created in onCreate. Wake locks are reference-counted by default, so each acquire in
     * onStartCommand is balanced by the release at its end.
     */
    public PowerManager.WakeLock wakeLock;
    public Handler handler;
    /**
     * The stop action unregisters this same object, so it must be the instance passed when updates
     * were requested.
     */
    public LocationUpdateCallback locationCallback;

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        new PreferenceHelper(this);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakeLogTag");

        HandlerThread handlerThread = new HandlerThread("MyLocationService");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        locationCallback = new LocationUpdateCallback(); // Initialize location callback
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        wakeLock.acquire(); // Acquire wake lock

        // A null intent, as on a sticky restart, or an unknown action only takes and drops the
        // wake lock.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("startLocationService")) {
                    // Start foreground service with notification
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    Intent notificationIntent = new Intent(this, MainActivity.class);

                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // API 31 and above requires a mutability flag. Request code 0 with the
                        // same intent yields the same PendingIntent on every start.
                        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                    } else {

                        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // This channel id must match the channel created below. On API 26 and above,
                    // that channel exists before startForeground posts the notification.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "location_notification_channel");

                    notificationBuilder.mNotification.icon = R.drawable.driver_app_icon;
                    notificationBuilder.setContentTitle("Live Location Sharing");
                    notificationBuilder.setContentText("Running");
                    notificationBuilder.mPriority = NotificationCompat.PRIORITY_HIGH;
                    notificationBuilder.mContentIntent = pendingIntent;
                    notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
                    notificationBuilder.setAutoCancel(false);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel("location_notification_channel", "location Service", NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.setDescription("This channel is used by location service");
                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    // Request location updates

                    LocationRequest locationRequest = LocationRequest.create();
                    // Updates are wanted about every 10 s and accepted no more often than every 5
                    // s.
                    locationRequest.setInterval(10000);
                    locationRequest.setFastestInterval(5000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    // With neither fine nor coarse permission, nothing is requested and the
                    // service is not put in the foreground, but the task below still runs.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    } else {

                        FusedLocationProviderClient fusedLocationClient =
                                new FusedLocationProviderClient(this);
                        // Results are delivered on the main looper, not on the service's
                        // HandlerThread.
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,
                                Looper.getMainLooper());
                        Notification notification = notificationBuilder.build();
                         // Plain assignment overwrites whatever flags build() set, leaving only
                         // FLAG_ONGOING_EVENT.
                         notification.flags=Notification.FLAG_ONGOING_EVENT;
                        startForeground(175, notification);

                    }
                    LocationUpdateTask locationUpdateTask = new LocationUpdateTask(this);
                    // run() is called directly, so the task executes synchronously within
                    // onStartCommand.
                    locationUpdateTask.run();

                } else if (action.equals("stopLocationService")) {
                    GoogleApi fusedLocationClient =
                            new FusedLocationProviderClient(this);
                    LocationUpdateCallback callback = locationCallback;
                    // The listener key pairs the same callback instance with the LocationCallback
                    // simple name. The preconditions throw before unregistering if either is
                    // missing.
                    String listenerType = LocationCallback.class.getSimpleName();
                    Preconditions.checkNotNull(callback, "Listener must not be null");
                    Preconditions.checkNotEmpty(listenerType, "Listener type must not be empty");
                    // continueWith returns at once, so the service stops without waiting for
                    // unregistration to complete.
                    fusedLocationClient.doUnregisterEventListener(new ListenerHolder.ListenerKey<>(callback, listenerType), 2418).continueWith(Runnable::run, VoidContinuation.INSTANCE);
                    // Passing true also removes the ongoing notification.
                    stopForeground(true);
                    stopSelf();
                }
            }
        }

        wakeLock.release(); // Release wake lock

        // START_STICKY asks the system to recreate the service after it is killed; the restart
        // arrives with a null intent.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null); // Remove scheduled tasks
        // quitSafely lets messages already due be handled before the looper stops.
        handler.getLooper().quitSafely();
    }

}
