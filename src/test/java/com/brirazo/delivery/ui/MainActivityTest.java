/*
 * Drives MainActivity end to end under Robolectric, with the Backend object serving files and
 * recording registrations. The start helpers mark the app as licensed, accept the terms, grant
 * permissions and launch the activity with an optional URL extra. The tests then exercise its
 * WebView, JavaScript bridge, permission and GPS flows, tone dialogs, in-app update and compass.
 * startedService and startedActivity pop the next recorded start. asked also checks that a new
 * permission request was made since the previous call, so the order of these calls within a test
 * matters.
 */
package com.brirazo.delivery.ui;

import static android.Manifest.permission.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static util.PreferenceHelper.*;

import android.app.ActivityManager;
import android.content.*;
import android.graphics.*;
import android.hardware.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.webkit.*;

import androidx.appcompat.app.AlertDialog;

import com.brirazo.delivery.Service.*;
import com.brirazo.delivery.ui.Activity.*;
import com.brirazo.delivery.util.Constant;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import app.orders.OrderNotifier;
import chat.WebAppInterface;
import database.DatabaseProvider;
import com.google.firebase.messaging.RemoteMessage;
import standin.Backend;
import testsupport.AppTest;

public class MainActivityTest extends AppTest {
    /**
     * OK and CANCELED match Activity.RESULT_OK and RESULT_CANCELED, FAILED is the result code 1,
     * and DIALOG_OK matches AlertDialog.BUTTON_POSITIVE.
     */
    static final int OK = -1, CANCELED = 0, FAILED = 1, DIALOG_OK = -1;
    ActivityController<MainActivity> controller;
    ShadowActivity.PermissionsRequest lastAsked;

    MainActivity start(boolean socket, String url, String... permissions) {
        licensed(socket);
        putBoolean("terms_and_condition", true);
        grant(permissions);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("URL", url)).setup();
        return controller.get();
    }

    MainActivity start(boolean socket) {
        // Grants all four permissions, so the activity goes straight to showing the WebView.
        return start(socket, null, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION, POST_NOTIFICATIONS);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String loaded(MainActivity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    String startedService() {
        Intent service = shadowOf(app).getNextStartedService();
        // Strips the package, so a start shows as, for example, "MyLocationService
        // startLocationService", and returns null when nothing else was started.
        return service == null ? null : service.getComponent().getClassName().replaceAll(".*\\.", "") + " " + service.getAction();
    }

    String startedActivity() {
        Intent started = shadowOf(app).getNextStartedActivity();
        return started.getComponent().getClassName() + " " + started.getExtras();
    }

    int asked(MainActivity a) {
        // The request object must differ from the one returned last time, so repeating a request
        // code still counts as a new request.
        assertNotSame(lastAsked, lastAsked = shadowOf(a).getLastRequestedPermission());
        return lastAsked.requestCode;
    }

    @Test
    public void loadShowsTheBaseOrTheUrlOnItsOriginAndFetchesTheFavicon() throws Exception {
        putString("storeColor", "#FF0000");
        MainActivity a = start(false);
        assertSame(a.androidBridge, shadowOf(a.webView).getJavascriptInterface("Android"));
        WebSettings web = a.webView.getSettings();
        assertEquals("true true BrirazoAndroidWebViewUA", web.getJavaScriptEnabled() + " " + web.getDomStorageEnabled() + " " + web.getUserAgentString());
        assertEquals(Backend.baseUrl(), loaded(a));
        // The stored colour #FF0000 tints the progress bar with a MULTIPLY filter.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), a.progressBar.getIndeterminateDrawable().getCurrent().getColorFilter());
        assertEquals(VISIBLE + " " + GONE, a.webView.getVisibility() + " " + a.screenImageView.getVisibility());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Backend.files.put("/assets/img/favicons/favicon-96x96.png", png.toByteArray());
        String deep = Backend.baseUrl() + "orders/7";
        // A deep link on the base origin is loaded as given, and the 96-pixel favicon served by
        // Backend ends up in added_bitmap.
        assertEquals(deep, loaded(start(true, deep)));
        idleUntil(() -> MainActivity.added_bitmap != null);
        assertEquals(96, MainActivity.added_bitmap.getWidth());
        // Adding a 1 in front of the port turns the URL into another origin, so the base URL is
        // loaded instead.
        assertEquals(Backend.baseUrl(), loaded(start(true, deep.replace("127.0.0.1:", "127.0.0.1:1"))));
    }

    static WebResourceRequest request(String url) {
        // Every method of the proxy returns the parsed Uri, so only getUrl may be called on it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void webNavigation() {
        putString("intentDomains", "[\"maps.example.com\"]");
        MainActivity a = start(false);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.onPageStarted(a.webView, Backend.baseUrl(), null);
        assertEquals(VISIBLE, a.progressBar.getVisibility());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) { // a pull down
            // The pointer goes down at y 10, then moves and lifts at y 300, which is a pull down
            // that triggers one reload.
            a.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == 0 ? 10 : 300, 0));
        }
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        assertFalse(a.swipeRefreshLayout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 300, 0))); // sideways
        client.onPageFinished(a.webView, Backend.baseUrl());
        assertEquals(GONE + " false", a.progressBar.getVisibility() + " " + a.swipeRefreshLayout.isRefreshing());

        // The host is listed in intentDomains, so the link opens with ACTION_VIEW outside the app
        // and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, request("https://maps.example.com/p")));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://maps.example.com/p", view.getAction() + " " + view.getData());
        assertFalse(client.shouldOverrideUrlLoading(a.webView, request(Backend.baseUrl() + "orders")));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The WebView's key listener is read out by reflection from View's listener info, so the
        // back key can be sent to it directly.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(a.webView, "mListenerInfo"), "mOnKeyListener");
        for (boolean canGoBack : new boolean[]{true, false}) {
            shadowOf(a.webView).setCanGoBack(canGoBack);
            assertEquals(canGoBack, keys.onKey(a.webView, KeyEvent.KEYCODE_BACK, back));
        }
        // Back is consumed only while the WebView can go back, so only one goBack call is made.
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
    }

    void locationServiceRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyLocationService.class);
        running.foreground = true;
        // Reports MyLocationService as a running foreground service, as seen before the logout
        // below stops it.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
    }

    @Test
    public void registerFcmStartsLocationAndSendsTheTokenLogoutStops() throws Exception {
        MainActivity a = start(false);
        a.androidBridge.registerFcm("web-token", "7");
        assertEquals("7 true", getString("UserId") + " " + getBoolean("LoggedIn"));
        assertEquals("MyLocationService startLocationService", startedService());
        idleUntil(() -> !Backend.registrations.isEmpty());
        // The registration carries the token from the page, the app's stored FCM token and the
        // flag "true".
        assertEquals(Map.of("fcm_token", "web-token", "generated_token", getString("FCM_TOKEN"), "flag", "true"), Backend.registrations.get(0));
        locationServiceRuns();
        a.androidBridge.logoutDelivery();
        assertFalse(contains("LoggedIn") || contains("UserId"));
        assertEquals("MyLocationService stopLocationService", startedService());
        assertEquals("Location Service Stopped", getTextOfLatestToast());
    }

    @Test
    public void startStopLocationServiceAndChatOpeners() {
        WebAppInterface bridge = start(false).androidBridge;
        bridge.startLocationService();
        assertEquals("MyLocationService startLocationService", startedService());
        assertEquals("Location Service started", getTextOfLatestToast());

        bridge.openChatFromDeliveryApp("7");
        assertEquals(ConversationActivity.class.getName() + " Bundle[{USER_ID=7}]", startedActivity());
        bridge.initiateChatForSingleOrder("7", "o1");
        assertEquals(ChatActivity.class.getName() + " Bundle[{user_id=7, order_id=o1}]", startedActivity());
    }

    void resumeAgain() {
        controller.pause();
        idleFor(2100); // the first watcher stops
        controller.resume();
    }

    @Test
    public void socketModeRestartsListensForOrdersAndAlertsTheTone() throws Exception {
        putBoolean("LoggedIn", true);
        MainActivity a = start(true);
        assertEquals("Service null", startedService());
        a.androidBridge.registerFcm("web-token", "7");
        assertEquals("Service null", startedService());
        // After the two starts of Service, nothing else was started.
        assertNull(startedService());
        DatabaseProvider.getInstance().getReference("User/7/order").setValue("o1");
        resumeAgain();
        idleUntil(() -> MainActivity.toneAlertDialog.isShowing());
        AlertDialog dialog = MainActivity.toneAlertDialog;
        dialog.getButton(DIALOG_OK).performClick();
        idleFor(100);
        assertFalse(dialog.isShowing() || OrderNotifier.alertPlayer.isPlaying() || MainActivity.toneIsPlaying);
        MainActivity.toneIsPlaying = true;
        // With toneIsPlaying set again, the check that runs in the next 2.1 seconds shows the
        // dialog again.
        idleFor(2100);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void pushToneAlertOnResume() throws Exception {
        start(false);
        FirebaseMessageService messages = Robolectric.buildService(FirebaseMessageService.class).create().get();
        messages.onMessageReceived(new RemoteMessage(Map.of("unique_order_id", "9")));
        resumeAgain();
        idleUntil(() -> MainActivity.fallbackToneDialog.isShowing());
        AlertDialog dialog = MainActivity.fallbackToneDialog;
        dialog.getButton(DIALOG_OK).performClick();
        idleFor(100);
        assertFalse(dialog.isShowing() || getBoolean("SMS_TONE") || FirebaseMessageService.player != null);
        messages.onMessageReceived(new RemoteMessage(Map.of("unique_order_id", "10")));
        // A new order message rings again, so the dialog comes back within the same 2.1 seconds.
        idleFor(2100);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void inAppUpdate() {
        assertNull(shadowOf(start(false)).getNextStartedActivity());
        // With availability set to 2, starting the activity launches the update flow for result
        // with request code 105.
        com.google.android.play.core.appupdate.AppUpdateManager.availability = 2;
        MainActivity a = start(false);
        assertEquals(105, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.onActivityResult(105, OK, null);
        assertEquals("Updating...", getTextOfLatestToast());
        a.onActivityResult(105, FAILED, null);
        assertEquals("App download failed.", getTextOfLatestToast());
        a.onActivityResult(105, CANCELED, null);
        assertEquals("Kindly update the app", getTextOfLatestToast());
        // After a cancel, posted work starts the update flow again with the same request code.
        idleFor(0);
        assertEquals(105, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void permissionsAndGps() {
        String[] fine = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, background = {ACCESS_BACKGROUND_LOCATION};
        MainActivity a = start(true, null, fine);
        assertEquals(GONE + " " + VISIBLE, a.webView.getVisibility() + " " + a.screenImageView.getVisibility());
        assertEquals(101, asked(a));
        // A background result comes in before the 100 dialog was shown.
        a.onRequestPermissionsResult(101, background, new int[]{0}); // asked without the 100 dialog

        a.onRequestPermissionsResult(100, fine, new int[]{0});
        AlertDialog dialog = a.backgroundLocationDialog;
        assertTrue(dialog.isShowing());
        while (shadowOf(a).getNextStartedActivity() != null);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        dialog.show();
        dialog.getButton(DIALOG_OK).performClick();
        idleFor(0);
        // The positive button asks for background location again with code 101.
        assertEquals(101, asked(a));
        dialog.show();
        a.onRequestPermissionsResult(101, background, new int[]{0});
        assertFalse(dialog.isShowing());
        grant(background);
        controller.pause().resume();
        // Once background location is granted, resuming shows the WebView and hides the
        // placeholder image.
        assertEquals(VISIBLE + " " + GONE, a.webView.getVisibility() + " " + a.screenImageView.getVisibility());

        shadowOf(app).denyPermissions(fine);
        a.onRequestPermissionsResult(100, fine, new int[]{-1});
        assertEquals(102, asked(a));
        a.onRequestPermissionsResult(102, fine, new int[]{-1, -1});
        // Each denial of code 102 leads to another request, until the second denial shows a
        // Snackbar anchored to the placeholder image.
        assertEquals(102, asked(a));
        a.onRequestPermissionsResult(102, fine, new int[]{-1, -1});
        assertSame(a.screenImageView, Snackbar.last.anchor);

        a.onActivityResult(104, OK, null);
        assertTrue(Constant.GPS_PROVIDED);
        a.onActivityResult(104, CANCELED, null);
        assertEquals("GPS is not enabled", getTextOfLatestToast());
        // A cancelled GPS prompt shows a toast and opens the location source settings for a
        // result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    void sense(MainActivity a, Sensor sensor, float... values) {
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void compassHeadingAtMostOnceInFiveSeconds() {
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(type));
        }
        MainActivity a = start(false);
        sense(a, a.accelerometer, 0, 0, 9.81f);
        sense(a, a.magnetometer, 20, 0, -40);
        // With gravity along z and the field at (20, 0, -40), the heading is stored as -90.
        assertEquals(-90, Constant.header);
        sense(a, a.magnetometer, 0, 20, -40);
        // The second reading comes without the clock moving, so it is ignored even though the
        // field changed, and the heading stays -90.
        assertEquals(-90, Constant.header);
        controller.pause();
        // Pausing unregisters the activity from the sensor manager.
        assertFalse(shadowOf(a.sensorManager).hasListener(a));
    }
}
