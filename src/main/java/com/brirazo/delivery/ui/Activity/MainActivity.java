/*
 * Runs the main screen: a WebView that loads Constant.BASE_URL, or an incoming URL extra that
 * shares the base origin, and exposes a JavaScript bridge named "Android". onCreate must run
 * registerDataPref before any preference read, and it must call checkForAppUpdate before the first
 * onResume, which reads appUpdateManager. Each onResume starts a watcher thread that polls every 2
 * seconds on the shared handler until a tone flag or player appears; onPause stops it by clearing
 * isResumed and the handler's queue. While resumed, accelerometer and magnetometer readings give
 * an azimuth that is written to Constant.header at most once per 5 seconds. Permission results and
 * activity results are handled by request code.
 */
package com.brirazo.delivery.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.deliverykpg.driver.R;
import com.brirazo.delivery.Service.FirebaseMessageService;
import com.brirazo.delivery.Service.MyBroadcastReceivers;
import com.brirazo.delivery.restarter.RestartServiceBroadcastReceiver;
import com.brirazo.delivery.ui.CustomSwipeToRefresh;
import com.brirazo.delivery.util.Constant;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateComponent;
import com.google.android.play.core.appupdate.AppUpdateComponentBuilder;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateModule;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import sound.MediaWaitRunnable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import api.ApiService;
import chat.WebAppInterface;
import app.util2.LocationPermissionManager;
import util.PreferenceHelper;
import init.ActivityInitializer;
import network.ApiClient;
import app.orders.OrderNotifier;
import playback.BackgroundRunnable;
import provider.TokenProvider;
import update.UpdateInfoListener;

import listener.BackgroundLocationDialogListener;
import listener.DialogListeners;
import listener.DialogDismissListener;
import listener.BackKeyListener;
import listener.SwipeTouchListener;
import listener.UpdateInProgressListener;
import listener.AppWebViewClient;
import listener.ToneAlertPositiveListener;
import listener.ToneDialogDismissListener;

public class MainActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Static, so every instance shares it; onCreate rebuilds it after Constant.BASE_URL has been
     * assigned from preferences.
     */
    public static ApiService apiService;
    public static TokenProvider sharedTokenProvider;
    /**
     * Latest accelerometer x, y, z values copied from sensor events; magnetValues holds the
     * magnetometer's. Both must be filled before an orientation is computed.
     */
    public final float[] accelValues = new float[3];
    public final float[] magnetValues = new float[3];
    /**
     * 3x3 rotation matrix in 9-element row-major form, filled by SensorManager.getRotationMatrix
     * and read by getOrientation, which writes azimuth, pitch and roll in radians into
     * orientationValues.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationValues = new float[3];
    /**
     * Registered for android.location.PROVIDERS_CHANGED in onResume and unregistered in onDestroy.
     */
    public final MyBroadcastReceivers locationReceiver = new MyBroadcastReceivers();
    /**
     * Created during construction on the main thread, so it posts to the main looper; the watcher
     * threads repost themselves here, and onPause empties it.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * Static result of BitmapLoadTask; it stays null until a download succeeds, or after a failed
     * one.
     */
    public static Bitmap added_bitmap;
    /**
     * These two flags become true on the first event from their sensor, and nothing in this class
     * resets them.
     */
    public boolean hasAccelReading = false;
    public boolean hasMagnetReading = false;
    /**
     * Epoch milliseconds of the last azimuth write; the starting 0 lets the first complete pair of
     * readings through the throttle at once.
     */
    public long lastSensorUpdate = 0;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * True between onResume and onPause; the watchers check it on every run and stop reposting
     * once it is false.
     */
    public boolean isResumed;

    public static RemoteConfigComponent remoteConfigComponent;
    public LocationPermissionManager permissionHelper;
    /**
     * Polled by RingtonePlayingWatcher; setWebView clears it when it releases
     * OrderNotifier.alertPlayer.
     */
    public static boolean toneIsPlaying;
    /**
     * onResume replaces both tone dialogs: toneAlertDialog in has_socket mode, fallbackToneDialog
     * otherwise.
     */
    public static AlertDialog toneAlertDialog;
    public static AlertDialog fallbackToneDialog;
    /**
     * Shown after a code 100 grant on Android 11+, and dismissed when code 101 comes back granted.
     */
    public AlertDialog backgroundLocationDialog;
    public AppUpdateManager appUpdateManager;

    public WebView webView;

    public CustomSwipeToRefresh swipeRefreshLayout;
    public String targetUrl;
    public ProgressBar progressBar;
    public ImageView screenImageView;


    /**
     * Static count of code 102 denials whose request held two permissions; it is never reset here.
     */
    public static int deniedPermissionCount;
    public WebAppInterface androidBridge;
    /**
     * Both are set by the watcher constructors; threadCount grows by one per watcher, so by one
     * per onResume.
     */
    public static boolean threadsActive;
    public static int threadCount;

    /**
     * Builds the shared component at most once, then takes appUpdateManager from it and attaches
     * an UpdateInfoListener to its task. This runs again when request 105 is cancelled.
     */
    public final void checkForAppUpdate() {
        AppUpdateComponent component;
        // Build the shared component only once
        synchronized (AppUpdateManagerFactory.class) {
            // The check and the assignment both happen under the factory class lock, so two
            // concurrent callers cannot each create a component.
            if (AppUpdateManagerFactory.component == null) {
                AppUpdateComponentBuilder builder = new AppUpdateComponentBuilder(null);
                Context applicationContext = getApplicationContext();
                // Uses the application context when it is available and falls back to the activity
                // itself when that call returns null.
                AppUpdateModule module = new AppUpdateModule(applicationContext == null ? this : applicationContext);
                builder.module = module;
                AppUpdateManagerFactory.component = new AppUpdateComponent(module);
            }
            component = AppUpdateManagerFactory.component;
        }
        // Reassigned on every call; onResume calls getAppUpdateInfo on it, so it must already be
        // set by the time the activity resumes.
        appUpdateManager = component.module.provideAppUpdateManager();
        Task task = appUpdateManager.getAppUpdateInfo();
        // The listener receives the update info on the main thread, together with
        // AppUpdateType.IMMEDIATE, Play Core's blocking full-screen update flow.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoListener(this, AppUpdateType.IMMEDIATE));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must stay first: every PreferenceHelper call below relies on the helper having been
        // built with this activity.
        registerDataPref();
        permissionHelper = new LocationPermissionManager(this);
        androidBridge = new WebAppInterface(this);
        if (PreferenceHelper.contains("has_socket")) {
            String url = PreferenceHelper.getString("anLiverBaseUrl");
            // Drops the last character of the stored base URL before appending the asset path; for
            // example, "base/" becomes "base" + "/assets/img/favicons/favicon-96x96.png". The
            // download runs off the main thread in BitmapLoadTask.
            new BitmapLoadTask().execute(url.substring(0, url.length() - 1) + "/assets/img/favicons/favicon-96x96.png");
        }
        checkForAppUpdate();
        progressBar = findViewById(R.id.progress_circular);
        screenImageView = findViewById(R.id.screen_iv);
        // storeColor is written by StoreColorCallback during the splash screen. When it is empty,
        // the spinner keeps its layout visibility and color; otherwise Color.parseColor must
        // accept the stored text, such as "#RRGGBB".
        if (!PreferenceHelper.getString("storeColor").equals("")) {

            progressBar.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(PreferenceHelper.getString("storeColor")), PorterDuff.Mode.MULTIPLY);
        }
        // Assigned before apiService is created and before setWebView and isBaseOrigin read it.
        Constant.BASE_URL = PreferenceHelper.getString("anliverBaseUrlWithSlash");
        apiService = ApiClient.getClient().create(ApiService.class);
        if (PreferenceHelper.contains("LoggedIn")) {
            if (!PreferenceHelper.contains("has_socket")) {
                // The running-service check lets a repeated onCreate for a logged-in user without
                // has_socket skip a second start.
                if (!androidBridge.isLocationServiceRunning()) {
                    androidBridge.startLocationService();
                }
            }
        }
        // Constructed for its effect on this activity; the instance itself is not kept.
        new ActivityInitializer(this);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnTouchListener(SwipeTouchListener.INSTANCE);
        webView = findViewById(R.id.webChart);
        // initWebView must come before setWebView so that JavaScript, storage and the bridge are
        // configured before the first loadUrl.
        initWebView();
        setWebView();

        // Android 13 (TIRAMISU) added the runtime POST_NOTIFICATIONS permission; older versions
        // skip this request.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        106);
            }
        }

        // The sensors are only looked up here; onResume registers them and onPause unregisters
        // them.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void registerDataPref() {
        new PreferenceHelper(this);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the "Android" bridge added below; DOM
        // storage enables the page's localStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(androidBridge,"Android");
        // Replaces the WebView's default user agent for every request with this fixed string.
        webSettings.setUserAgentString("BrirazoAndroidWebViewUA");
        webSettings.setGeolocationEnabled(true);

    }

    private void setWebView() {
        Bundle bundle = getIntent().getExtras();
        // Stops any FirebaseMessageService player and clears SMS_TONE, so opening this screen
        // silences a notification tone.
        if (FirebaseMessageService.player != null) {
            FirebaseMessageService.player.reset();
            PreferenceHelper.putBoolean("SMS_TONE", false);
        }
        // toneIsPlaying is cleared together with the release, so RingtonePlayingWatcher keeps
        // polling rather than acting on this player.
        if (OrderNotifier.alertPlayer != null) {
            OrderNotifier.alertPlayer.release();
            toneIsPlaying = false;
        }

        if (bundle != null) {

            Log.d("MainActivity", "setWebView: " + bundle.toString());
            if (bundle.containsKey("URL")) {
                targetUrl = bundle.getString("URL");
                Log.d("MainActivity", "Extras: " + targetUrl);
            }
        }
        Log.d("MainActivity", "setWebView: " + targetUrl);
        // An extra URL loads only when isBaseOrigin accepts it. A null, foreign-host, other-scheme
        // or other-port URL falls back to BASE_URL.
        if (targetUrl != null && isBaseOrigin(targetUrl)) {
            Log.d("MainActivity", "setWebView: " + targetUrl);
            webView.loadUrl(targetUrl);
        } else {
            webView.loadUrl(Constant.BASE_URL);
        }
        // Both the client and the back-key listener receive this activity.
        webView.setWebViewClient(new AppWebViewClient(this,this));
        webView.setOnKeyListener(new BackKeyListener(this));

    }

    private boolean isBaseOrigin(String url) {
        // A null base rejects every target.
        if (Constant.BASE_URL == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Constant.BASE_URL);
        // Scheme and host are compared case-insensitively and the port exactly. Uri.getPort
        // returns -1 when no port is written, so a target with an explicit ":443" does not match
        // an https base that has no port. Paths and queries are not compared.
        return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("MainActivity", "REQUEST CODE: " + requestCode + " permission :" + Arrays.toString(permissions));

        // Only the first result is examined. An empty grantResults array, which Android delivers
        // for an interrupted request, skips the branch. On a grant, Android 11+ (R) asks for
        // background location through a dialog; a denial runs the permission check again.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
                    dialogBuilder.P.mTitle = "Use Background Location?";
                    dialogBuilder.P.mMessage = "Allow Access for background location to keep your location track by your customer";
                    dialogBuilder.setNegativeButton("Settings", DialogListeners.backgroundSettingsListener);
                    dialogBuilder.setPositiveButton("Allow", new BackgroundLocationDialogListener(this, 0));
                    backgroundLocationDialog = dialogBuilder.show();
                }

            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionHelper.checkLocationPermissions();
            }
        }
        if (requestCode == 101) {
            Log.d("MainActivity", "onRequestPermissionsResult: PERMISSION Background");
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The null check covers a code 101 grant that arrives without the code 100
                    // dialog ever having been shown.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && backgroundLocationDialog != null) {
                        backgroundLocationDialog.dismiss();
                    }

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionHelper.checkLocationPermissions();

                }
            }
        }
        // On Android 10+ (Q), background location is a separate permission, so a granted 102
        // chains into a background request under code 101.
        if (requestCode == 102) {
            Log.d("MainActivity", "onRequestPermissionsResult: LENGTH " + grantResults.length + "  " + Arrays.toString(grantResults));
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 101);
                    }

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.d("MainActivity", "onRequestPermissionsResult: PERMISSION DENIED");
                    // Denials count only when the request held exactly two permissions. A count of
                    // exactly 2 shows the Snackbar; counts 1, 3 and above call
                    // checkLocationPermissions again.
                    if (permissions.length == 2) {
                        deniedPermissionCount++;
                        Log.d("MainActivity", "onRequestPermissionsResult: PERMISSION DENIED" + deniedPermissionCount);
                        if (deniedPermissionCount == 2) {
                            Snackbar.make(findViewById(R.id.screen_iv)).show();
                        } else {
                            permissionHelper.checkLocationPermissions();
                        }
                    }

                }
            }

        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume of a logged-in user in has_socket mode, not just the first.
        if (PreferenceHelper.contains("LoggedIn")) {
            Log.d("MainActivity", "HAS SOCKET: " + PreferenceHelper.contains("has_socket"));
            if (PreferenceHelper.contains("has_socket")) {
                Context context = getApplicationContext();
                RestartServiceBroadcastReceiver.restartService(context);
            }
        }
        // Must be set before the watcher starts, because the watcher's first run returns at once
        // when isResumed is false.
        isResumed = true;
        Thread runningThread;
        // Each resume builds a fresh dialog and starts a new watcher. Socket mode watches
        // toneIsPlaying; otherwise the watcher waits for FirebaseMessageService.player.
        if (PreferenceHelper.contains("has_socket")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.toneAlertTitle);
            builder.setMessage(R.string.toneAlertMessage);

            builder.setPositiveButton(R.string.toneAlertPositiveButton, ToneAlertPositiveListener.INSTANCE);
            toneAlertDialog = builder.create();
            // The dismiss listener holds this activity, as does the other branch's
            // DialogDismissListener.
            toneAlertDialog.setOnDismissListener(new ToneDialogDismissListener(this));
            runningThread = new RingtonePlayingWatcher();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.toneAlertTitle);
            builder.setMessage(R.string.toneAlertMessage);

            builder.setPositiveButton(R.string.toneAlertPositiveButton, DialogListeners.fallbackToneListener);
            fallbackToneDialog = builder.create();
            fallbackToneDialog.setOnDismissListener(new DialogDismissListener(this, 0));
            runningThread = new MediaPlayerWaitThread();

        }
        // The first run() executes on the new thread; later runs are posted to handler and execute
        // on the main looper.
        runningThread.start();
        Log.d("MainActivity", "onResume: STARTED");

        // Depends on appUpdateManager having been set by checkForAppUpdate in onCreate;
        // UpdateInProgressListener gets the info on the main thread.
        Task task = appUpdateManager.getAppUpdateInfo();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInProgressListener(this));
        registerReceiver(locationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        // backgroundLocationGranted is read right after this check; while it is false, the WebView
        // stays hidden and screen_iv is shown in its place.
        permissionHelper.checkLocationPermissions();
        if (!permissionHelper.backgroundLocationGranted) {
            webView.setVisibility(View.GONE);
            screenImageView.setVisibility(View.VISIBLE);

        } else {
            webView.setVisibility(View.VISIBLE);
            screenImageView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Compares against the sensor instances fetched in onCreate by identity, to pick the
        // buffer that receives the values.
        if (event.sensor == accelerometer) {
            System.arraycopy(event.values, 0, accelValues, 0, event.values.length);
            hasAccelReading = true;
        } else if (event.sensor == magnetometer) {
            System.arraycopy(event.values, 0, magnetValues, 0, event.values.length);
            hasMagnetReading = true;
        }

        // Nothing is computed until both sensors have reported at least once; after that, the
        // latest pair is reused even if one reading is older.
        if (hasAccelReading && hasMagnetReading) {
            // Throttles writes to one per 5000 ms; readings in between update the buffers but are
            // not converted.
            if ((System.currentTimeMillis() - lastSensorUpdate) > 5000) {
                // Passes null for the inclination matrix because only the rotation is needed for
                // getOrientation.
                SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magnetValues);
                SensorManager.getOrientation(rotationMatrix, orientationValues);

                float azimuthInRadians = orientationValues[0];
                // Azimuth runs from -π to π radians, so degrees run from -180 to 180; for example,
                // 1.5708 rad gives 90.0, and the int cast below truncates toward zero, so -45.7
                // becomes -45.
                float azimuthInDegree = (float) (Math.toDegrees(azimuthInRadians));

                // Taken after the computation, so the next 5-second window starts from this write.
                lastSensorUpdate = System.currentTimeMillis();
                Constant.header = (int) azimuthInDegree;
                Log.d("MainActivity", "onSensorChanged: " + Constant.header);

            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MainActivity", "ActivityResult");

        // When request 105 is cancelled, checkForAppUpdate runs again and repeats the same
        // check.
        if (requestCode == 105) {
            // RESULT_FIRST_USER is the code Play Core's update flow reports when an update fails.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Updating...", Toast.LENGTH_SHORT).show();

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Kindly update the app", Toast.LENGTH_LONG).show();
                checkForAppUpdate();
            } else if (resultCode == RESULT_FIRST_USER) {
                Toast.makeText(this, "App download failed.", Toast.LENGTH_LONG).show();
            }
        }

        // For 104, RESULT_OK marks GPS as provided only in has_socket mode; cancelling calls
        // requestLocationUpdates again and warns with a toast.
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                if (PreferenceHelper.contains("has_socket")) {
                    Constant.GPS_PROVIDED = true;
                }

            } else if (resultCode == RESULT_CANCELED) {
                permissionHelper.requestLocationUpdates();
                Toast.makeText(this, "GPS is not enabled", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy is called on the WebView.
        webView.removeAllViews();
        webView.destroy();
        // Balances the registerReceiver call made in onResume.
        unregisterReceiver(locationReceiver);

    }


    @Override
    public final void onPause() {
        super.onPause();
        // Any watcher that is still running sees this at its next run and ends without reposting.
        isResumed = false;
        // Drops the watcher's pending repost, so a quick resume runs only its own new watcher.
        handler.removeCallbacksAndMessages(null);
        // Removes this listener from both the accelerometer and the magnetometer at once.
        sensorManager.unregisterListener(this);

    }



    public final class RingtonePlayingWatcher extends Thread {
        public static final int initialValue = 0;

        public RingtonePlayingWatcher() {
            // Every construction raises the shared static count and sets threadsActive; the
            // counter only feeds log lines here.
            threadCount++;

            threadsActive = true;
        }

        @Override
        public final void run() {
            if (!isResumed) {
                // Removes any queued post of itself, then returns without scheduling another
                // check.
                handler.removeCallbacks(this);
            } else {
                Log.d("MainActivity", "run: WORKING" + threadCount);
                if (toneIsPlaying) {
                    Log.d("MainActivity", "run: " + OrderNotifier.alertPlayer);
                    // When the flag is up, hands MediaWaitRunnable to the UI thread and stops
                    // polling; otherwise it checks again after 2000 ms.
                    runOnUiThread(new MediaWaitRunnable(this, this, 2));
                } else {
                    handler.postDelayed(this, 2000);
                }
            }
        }

    }

    /**
     * Same polling as RingtonePlayingWatcher, but waits for FirebaseMessageService.player to
     * be non-null and then runs BackgroundRunnable.
     */
    public final class MediaPlayerWaitThread extends Thread {
        public static final int initialValue = 0;

        public MediaPlayerWaitThread() {
            threadCount++;

            threadsActive = true;
        }

        @Override
        public final void run() {
            if (!isResumed) {
                handler.removeCallbacks(this);
            } else {

                Log.d("MainActivity", "run: WORKING" + threadCount);
                // Checks only that the player exists, not that it is playing.
                if (FirebaseMessageService.player != null) {


                    runOnUiThread(new BackgroundRunnable(this, this, 2));
                } else {
                    handler.postDelayed(this, 2000);
                }
            }
        }

    }

    public final class BitmapLoadTask extends AsyncTask<String, String, Bitmap> {

        @Override
        public final Bitmap doInBackground(String... strings) {
            // Cleared first, so a failed download leaves the static field null rather than holding
            // an earlier image.
            added_bitmap = null;
            try {
                URL url = new URL(strings[0]);
                InputStream stream = url.openStream();
                // decodeStream returns null for data it cannot decode, and that null becomes the
                // task's result.
                added_bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {
                // MalformedURLException is an IOException, so a bad URL also ends here and the
                // task returns null.
                e.printStackTrace();
            }
            return added_bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // The bitmap is kept only in added_bitmap; this step does not update any view.
            super.onPostExecute(bitmap);
        }
    }
}
