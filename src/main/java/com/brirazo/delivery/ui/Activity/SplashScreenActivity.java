/*
 * Shows the splash image and decides whether to open MainActivity. When anLiveChecked and anLiver
 * are both absent, it first checks the license through LicenseChecker, then loads remote settings
 * and shows the terms dialog. When anLiveChecked is present, it needs anLiver, reloads the
 * settings, and either shows the terms again or checks GPS and location permission. Permission
 * results are handled per request code: a granted 102 chains into a background request 101, and
 * grants on 100 or 101 can lead to openMainActivity, which starts MainActivity and finishes this
 * screen. loadRemoteSettings queues two setting requests whose callbacks store storeColor and
 * intentDomains for MainActivity.
 */
package com.brirazo.delivery.ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util2.LicenseChecker;
import app.util2.LocationPermissionManager;
import util.PreferenceHelper;
import app.util2.ResultCallback;

import com.deliverykpg.driver.R;
import com.brirazo.delivery.util.Constant;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;

import api.ApiService;
import network.ApiClient;

import retrofit2.Call;

import listener.DialogDismissListener;
import listener.DialogListeners;
import listener.SplashClickListener;

public class SplashScreenActivity extends AppCompatActivity {


    public LocationPermissionManager permissionHelper;
    public ImageView splashImage;
    /**
     * Built only for a code 100 grant on Android 11+; it stays null otherwise.
     */
    public AlertDialog backgroundLocationDialog;
    /**
     * Built on every onCreate, but shown only after a successful license check or when
     * terms_and_condition is absent.
     */
    public AlertDialog termsDialog;


    /**
     * Static, so the count survives across instances in the same process; it follows the same
     * two-denial rule as MainActivity.
     */
    public static int permissionDeniedCount;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Must precede the PreferenceHelper reads further down in this method.
        registerDataPref();
        permissionHelper = new LocationPermissionManager(this);
        splashImage = findViewById(R.id.screen_iv);
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        splashImage.startAnimation(animFadeIn);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tnc_title);
        String applicationLabel;
        try {
            PackageManager packageManager = getPackageManager();
            // If the lookup fails, the label falls back to ""
            // so the terms message still shows.
            applicationLabel = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationLabel = "";
        }
        // The label and the tnc_message text are joined with no separator added between them.
        builder.setMessage(applicationLabel.concat(getResources().getString(R.string.tnc_message)));
        builder.setPositiveButton(R.string.tnc_positiveButton, new SplashClickListener(this, 0));
        builder.setNegativeButton(R.string.tnc_negativeButton, DialogListeners.termsDeclineListener);
        builder.setOnDismissListener(new DialogDismissListener(this, 1));
        termsDialog = builder.create();
        if (!PreferenceHelper.contains("anLiveChecked")) {
            if (!PreferenceHelper.contains("anLiver")) {
                LicenseChecker.checkLicense(this, new ResultCallback() {
                    @Override
                    public final void onSuccess() {
                        // Settings requests are queued before the dialog opens, and their results
                        // arrive asynchronously.
                        loadRemoteSettings();
                        termsDialog.show();
                    }

                    @Override
                    public final void onError(String message) {
                        Toast.makeText(SplashScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            if (PreferenceHelper.contains("anLiver")) {
                loadRemoteSettings();
                if (PreferenceHelper.contains("terms_and_condition")) {
                    // backgroundLocationGranted is read right after this call; when it is false,
                    // navigation waits for the permission or activity result handlers.
                    checkGpsAndContinue();
                    if (permissionHelper.backgroundLocationGranted) openMainActivity();
                } else termsDialog.show();
            } else {
                Toast.makeText(this, "Please try to install Licensed App", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void registerDataPref() {
        new PreferenceHelper(this);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("SplashScreenActivity", "REQUEST CODE: " + requestCode + " permission :" + Arrays.toString(permissions));

        // Below Android 11, a grant opens MainActivity directly, with no background-location
        // dialog.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
                    dialogBuilder.P.mTitle = "Use Background Location?";
                    dialogBuilder.P.mMessage = "Allow Access for background location to keep your location track by your customer";
                    dialogBuilder.setNegativeButton("Settings", DialogListeners.splashBackgroundSettingsListener);
                    dialogBuilder.setPositiveButton("Allow", new SplashClickListener(this, 1));
                    backgroundLocationDialog = dialogBuilder.show();
                } else {
                    openMainActivity();
                }

            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionHelper.checkLocationPermissions();
            }
        }
        if (requestCode == 101) {
            Log.d("SplashScreenActivity", "onRequestPermissionsResult: PERMISSION Background");
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The dialog exists only when the grant came through the code 100 path.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && backgroundLocationDialog != null) {
                        backgroundLocationDialog.dismiss();
                    }
                    // Opens MainActivity whether or not the code 100 dialog was shown.
                    openMainActivity();

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permissionHelper.checkLocationPermissions();

                }
            }
        }
        if (requestCode == 102) {
            Log.d("SplashScreenActivity", "onRequestPermissionsResult: LENGTH " + grantResults.length + "  " + Arrays.toString(grantResults));
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On Android 10+ (Q), the foreground grant chains into a separate
                    // background-location request under code 101.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 101);
                    }

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.d("SplashScreenActivity", "onRequestPermissionsResult: PERMISSION DENIED");
                    // Counts only two-permission requests; the Snackbar appears on a count of
                    // exactly 2, and any other count asks again.
                    if (permissions.length == 2) {
                        permissionDeniedCount++;
                        Log.d("SplashScreenActivity", "onRequestPermissionsResult: PERMISSION DENIED" + permissionDeniedCount);
                        if (permissionDeniedCount == 2) {
                            Snackbar.make(findViewById(R.id.splash_screen)).show();
                        } else {
                            permissionHelper.checkLocationPermissions();
                        }
                    }

                }
            }

        }

        // The notification permission is requested again while it is denied and the system still
        // shows the prompt; a permanent denial ends the requests.
        if (requestCode == 106) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_DENIED && shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        106);
            }
        }

    }

    public final void checkGpsAndContinue() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Enabled GPS moves on to the permission check; disabled GPS goes through
        // requestLocationUpdates instead.
        boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (enabled) {

            permissionHelper.checkLocationPermissions();
        } else {
            permissionHelper.requestLocationUpdates();
        }
    }

    public final void openMainActivity() {
        // Logs the current epoch time, so this is a timestamp rather than an
        // elapsed time.
        Log.d("SplashScreenActivity", "Timer: " + System.currentTimeMillis());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {

                // Unlike MainActivity, this sets GPS_PROVIDED without checking has_socket, then
                // opens MainActivity only if background location is granted.
                Constant.GPS_PROVIDED = true;
                permissionHelper.checkLocationPermissions();
                if (permissionHelper.backgroundLocationGranted)
                    openMainActivity();
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling GPS closes the splash screen as well as showing the toast.
                Toast.makeText(this, "GPS is not enabled", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void loadRemoteSettings() {
        // Only a non-empty stored URL replaces BASE_URL; otherwise it keeps its current value.
        if (!PreferenceHelper.getString("anLiverBaseUrl").equals(""))
            Constant.BASE_URL = PreferenceHelper.getString("anLiverBaseUrl");
        // Built after the BASE_URL assignment above.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Object> call = apiService.getSetting("storeColor");
        call.enqueue(new StoreColorCallback());
        Call<Object> intentCall = apiService.getSetting("intentDomains");
        // Both calls are queued without waiting, so MainActivity can open before either value has
        // been stored.
        intentCall.enqueue(new IntentDomainsCallback());
    }
}
