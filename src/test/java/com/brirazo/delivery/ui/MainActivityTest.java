package com.brirazo.delivery.ui;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_FIRST_USER;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.brirazo.delivery.Service.FirebaseMessageService;
import com.brirazo.delivery.Service.MyLocationService;
import com.brirazo.delivery.Service.Service;
import com.brirazo.delivery.ui.Activity.ChatActivity;
import com.brirazo.delivery.ui.Activity.ConversationActivity;
import com.brirazo.delivery.ui.Activity.MainActivity;
import com.brirazo.delivery.util.Constant;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.net.Uri;

import app.orders.OrderNotifier;
import chat.WebAppInterface;
import database.DatabaseProvider;
import p7.u_2;
import standin.Backend;
import testsupport.AppTest;
import util.PreferenceHelper;

public class MainActivityTest extends AppTest {
    ActivityController<MainActivity> controller;

    MainActivity start(boolean socket, String url, String... permissions) {
        licensed(socket);
        PreferenceHelper.putBoolean("terms_and_condition", true);
        grant(permissions);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("URL", url)).setup();
        return controller.get();
    }

    MainActivity start(boolean socket) {
        return start(socket, null, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION, POST_NOTIFICATIONS);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadShowsTheBaseWithTheBridge() throws Exception {
        PreferenceHelper.putString("storeColor", "#FF0000");
        MainActivity a = start(false);
        WebSettings settings = a.webView.getSettings();
        assertSame(a.androidBridge, shadowOf(a.webView).getJavascriptInterface("Android"));
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertEquals("BrirazoAndroidWebViewUA", settings.getUserAgentString());
        assertEquals(Backend.baseUrl(), shadowOf(a.webView).getLastLoadedUrl());
        assertEquals(VISIBLE, a.progressBar.getVisibility());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), a.progressBar.getIndeterminateDrawable().getCurrent().getColorFilter());
        assertEquals(VISIBLE, a.webView.getVisibility());
        assertEquals(GONE, a.screenImageView.getVisibility());
        assertNull(MainActivity.added_bitmap);
    }

    @Test
    public void urlExtraLoadsOnlyOnTheBaseOriginAndSocketModeFetchesTheFavicon() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Backend.files.put("/assets/img/favicons/favicon-96x96.png", png.toByteArray());
        String deep = Backend.baseUrl() + "orders/7";
        assertEquals(deep, shadowOf(start(true, deep).webView).getLastLoadedUrl());
        idleUntil(() -> MainActivity.added_bitmap != null);
        assertEquals(96, MainActivity.added_bitmap.getWidth());
        String otherPort = deep.replace("127.0.0.1:", "127.0.0.1:1");
        assertEquals(Backend.baseUrl(), shadowOf(start(true, otherPort).webView).getLastLoadedUrl());
        assertEquals(Backend.baseUrl(), shadowOf(start(true, "https://evil.example/orders/7").webView).getLastLoadedUrl());
    }

    static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void webNavigationSpinnerIntentDomainsBackAndPullToRefresh() {
        PreferenceHelper.putString("intentDomains", "[\"maps.example.com\"]");
        MainActivity a = start(false);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.onPageStarted(a.webView, Backend.baseUrl(), null);
        assertEquals(VISIBLE, a.progressBar.getVisibility());
        a.swipeRefreshLayout.setRefreshing(true);
        client.onPageFinished(a.webView, Backend.baseUrl());
        assertEquals(GONE, a.progressBar.getVisibility());
        assertFalse(a.swipeRefreshLayout.isRefreshing());

        assertTrue(client.shouldOverrideUrlLoading(a.webView, request("https://maps.example.com/p")));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("maps.example.com", view.getData().getHost());
        assertFalse(client.shouldOverrideUrlLoading(a.webView, request(Backend.baseUrl() + "orders")));
        assertNull(shadowOf(a).getNextStartedActivity());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(a.webView, "mListenerInfo"), "mOnKeyListener");
        shadowOf(a.webView).setCanGoBack(true);
        assertTrue(keys.onKey(a.webView, KeyEvent.KEYCODE_BACK, back));
        shadowOf(a.webView).setCanGoBack(false);
        assertFalse(keys.onKey(a.webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());

        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            a.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == 0 ? 10 : 300, 0));
        }
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        a.swipeRefreshLayout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(a.swipeRefreshLayout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 300, 0)));
        assertTrue(a.swipeRefreshLayout.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0)));
    }

    WebAppInterface bridge(MainActivity a) {
        return (WebAppInterface) shadowOf(a.webView).getJavascriptInterface("Android");
    }

    @Test
    public void registerFcmStartsLocationAndSendsTheToken() throws Exception {
        MainActivity a = start(false);
        shadowOf(app).clearStartedServices();
        bridge(a).registerFcm("web-token", "7");
        assertEquals("7", PreferenceHelper.getString("UserId"));
        assertTrue(PreferenceHelper.getBoolean("LoggedIn"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyLocationService.class.getName(), service.getComponent().getClassName());
        assertEquals("startLocationService", service.getAction());
        idleUntil(() -> !Backend.registrations.isEmpty());
        assertEquals("web-token", Backend.registrations.get(0).get("fcm_token"));
        assertEquals(PreferenceHelper.getString("FCM_TOKEN"), Backend.registrations.get(0).get("generated_token"));
    }

    @Test
    public void registerFcmInSocketModeListensForOrdersWithoutAStoredToken() throws Exception {
        MainActivity a = start(true);
        shadowOf(app).clearStartedServices();
        PreferenceHelper.remove("FCM_TOKEN");
        bridge(a).registerFcm("web-token", "7");
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        DatabaseProvider.getInstance().getReference("User/7/order").setValue("o1");
        idleFor(100);
        assertTrue(MainActivity.toneIsPlaying);
        Thread.sleep(300);
        idleFor(100);
        assertTrue(Backend.registrations.isEmpty());
    }

    @Test
    public void logoutLocationServiceAndChatOpeners() {
        MainActivity a = start(false);
        WebAppInterface bridge = bridge(a);
        PreferenceHelper.putBoolean("LoggedIn", true);
        PreferenceHelper.putString("UserId", "7");
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyLocationService.class);
        running.foreground = true;
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(java.util.List.of(running));
        bridge.logoutDelivery();
        assertFalse(PreferenceHelper.contains("LoggedIn") || PreferenceHelper.contains("UserId"));
        assertEquals("stopLocationService", shadowOf(app).getNextStartedService().getAction());
        assertEquals("Location Service Stopped", ShadowToast.getTextOfLatestToast());
        bridge.startLocationService();
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(java.util.List.of());
        bridge.startLocationService();
        assertEquals("startLocationService", shadowOf(app).getNextStartedService().getAction());
        assertEquals("Location Service started", ShadowToast.getTextOfLatestToast());
        bridge.stopLocationService();
        assertNull(shadowOf(app).getNextStartedService());

        bridge.openChatFromDeliveryApp("7");
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("USER_ID"));
        bridge.initiateChatForSingleOrder("7", "o1");
        chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("o1", chat.getStringExtra("order_id"));
        assertEquals("7", chat.getStringExtra("user_id"));
    }

    @Test
    public void socketToneAlertOnResume() throws Exception {
        PreferenceHelper.putBoolean("LoggedIn", true);
        MainActivity a = start(true);
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        bridge(a).registerFcm("web-token", "7");
        DatabaseProvider.getInstance().getReference("User/7/order").setValue("o1");
        idleFor(100);
        assertTrue(OrderNotifier.alertPlayer.isPlaying());
        controller.pause().resume();
        idleUntil(() -> MainActivity.toneAlertDialog.isShowing());
        AlertDialog dialog = MainActivity.toneAlertDialog;
        assertTrue(dialog.isShowing());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertFalse(OrderNotifier.alertPlayer.isPlaying() || MainActivity.toneIsPlaying);
        MainActivity.toneIsPlaying = true;
        idleFor(2100);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void pushToneAlertOnResume() throws Exception {
        MainActivity a = start(false);
        Robolectric.buildService(FirebaseMessageService.class).create().get().e(new u_2(Map.of("unique_order_id", "9")));
        assertTrue(FirebaseMessageService.player.isPlaying());
        controller.pause().resume();
        idleUntil(() -> MainActivity.fallbackToneDialog.isShowing());
        AlertDialog dialog = MainActivity.fallbackToneDialog;
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertNull(FirebaseMessageService.player);
        assertFalse(PreferenceHelper.getBoolean("SMS_TONE"));
        Robolectric.buildService(FirebaseMessageService.class).create().get().e(new u_2(Map.of("unique_order_id", "10")));
        idleFor(2100);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void inAppUpdate() {
        MainActivity a = start(false);
        assertNull(shadowOf(a).getNextStartedActivity());
        z4.b_2.availability = 2;
        a = start(false);
        assertEquals(105, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.onActivityResult(105, RESULT_OK, null);
        assertEquals("Updating...", ShadowToast.getTextOfLatestToast());
        a.onActivityResult(105, RESULT_FIRST_USER, null);
        assertEquals("App download failed.", ShadowToast.getTextOfLatestToast());
        a.onActivityResult(105, RESULT_CANCELED, null);
        assertEquals("Kindly update the app", ShadowToast.getTextOfLatestToast());
        idleFor(100);
        assertEquals(105, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    ShadowActivity.PermissionsRequest lastAsked;

    int asked(MainActivity a) {
        assertNotSame(lastAsked, lastAsked = shadowOf(a).getLastRequestedPermission());
        return lastAsked.requestCode;
    }

    @Test
    public void permissionsAndGps() {
        String[] fine = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, background = {ACCESS_BACKGROUND_LOCATION};
        MainActivity a = start(true, null, fine);
        assertEquals(GONE, a.webView.getVisibility());
        assertEquals(VISIBLE, a.screenImageView.getVisibility());
        assertEquals(101, asked(a));

        a.onRequestPermissionsResult(100, fine, new int[]{0});
        AlertDialog dialog = a.backgroundLocationDialog;
        assertTrue(dialog.isShowing());
        while (shadowOf(a).getNextStartedActivity() != null);
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        dialog.show();
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(101, asked(a));
        dialog.show();
        a.onRequestPermissionsResult(101, background, new int[]{0});
        assertFalse(dialog.isShowing());
        a.onRequestPermissionsResult(101, background, new int[]{-1});
        assertEquals(101, asked(a));
        a.onRequestPermissionsResult(102, fine, new int[]{0, 0});
        assertEquals(101, asked(a));

        shadowOf(app).denyPermissions(fine);
        a.onRequestPermissionsResult(100, fine, new int[]{-1});
        assertEquals(102, asked(a));
        a.onRequestPermissionsResult(102, fine, new int[]{-1, -1});
        assertEquals(102, asked(a));
        a.onRequestPermissionsResult(102, fine, new int[]{-1, -1});
        assertSame(a.screenImageView, Snackbar.last.anchor);

        a.onActivityResult(104, RESULT_OK, null);
        assertTrue(Constant.GPS_PROVIDED);
        a.onActivityResult(104, RESULT_CANCELED, null);
        assertEquals("GPS is not enabled", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void compassSetsTheHeadingAtMostOnceInFiveSeconds() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        MainActivity a = start(false);
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(a.accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(a.magnetometer).setValues(new float[]{20, 0, -40}).build());
        assertEquals(-90, Constant.header);
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(a.magnetometer).setValues(new float[]{0, 20, -40}).build());
        assertEquals(-90, Constant.header);
        a.lastSensorUpdate -= 5001;
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(a.magnetometer).setValues(new float[]{0, 20, -40}).build());
        assertEquals(0, Constant.header);
    }
}
