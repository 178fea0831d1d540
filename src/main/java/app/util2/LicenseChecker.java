/*
 * Runs the licence lookup on a new thread. The URL comes from the licence_url resource, with the
 * package name added as a query parameter, and the whole body is parsed as one JSON object. The
 * Prefs keys written here are the state other code reads. anLiveChecked is set only when a JSON
 * answer was read and accepted or refused. A network or parse exception becomes an error text
 * carrying the exception message.
 */
package app.util2;

import android.app.Activity;
import android.net.Uri;

import com.deliverykpg.driver.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import helper.Prefs;

/**
 * Asks the licence server whether this package is licensed. A licensed answer stores the keys the
 * rest of the app reads; a refusal stores only anLiveChecked. Either way the callback runs on the
 * UI thread.
 */
public final class LicenseChecker {
    public static void checkLicense(Activity activity, ResultCallback callback) {
        // The instance is not kept. The static Prefs calls in the worker thread run only after
        // this construction.
        new Prefs<>(activity);
        String url = Uri.parse(activity.getString(R.string.licence_url)).buildUpon()
                .appendQueryParameter("package", activity.getPackageName()).build().toString();
        new Thread(() -> {
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                InputStream input = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, so the loop stops on any result of 0 or less.
                for (int n; (n = input.read(buffer)) > 0; ) body.write(buffer, 0, n);
                connection.disconnect();
                JSONObject answer = new JSONObject(body.toString("UTF-8"));
                // A missing or non-boolean "licensed" reads as false, so the answer counts as a
                // refusal and its "message" (or "Not licensed") becomes the error.
                if (answer.optBoolean("licensed")) {
                    // baseUrl and liver are both read before anything is stored, so a licensed
                    // answer lacking either key writes nothing and ends in the catch.
                    String baseUrl = answer.getString("baseUrl");
                    Prefs.putString("anLiver", answer.getString("liver"));
                    Prefs.putString("anLiverBaseUrl", baseUrl);
                    // The base URL is stored twice, once with a trailing slash ensured: "x/api" is
                    // stored as "x/api/", and "x/api/" stays as it is.
                    Prefs.putString("anliverBaseUrlWithSlash", baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
                    // has_socket is only ever set true here. A false or absent socket field leaves
                    // any earlier stored value unchanged.
                    if (answer.optBoolean("socket")) Prefs.putBoolean("has_socket", true);
                } else {
                    error = answer.optString("message", "Not licensed");
                }
                Prefs.putBoolean("anLiveChecked", true);
            } catch (Exception e) {
                error = "Licence check failed: " + e.getMessage();
            }
            // This is an effectively final copy of error, which the UI-thread lambda can capture.
            String message = error;
            activity.runOnUiThread(() -> {
                if (message == null) callback.onSuccess();
                else callback.onError(message);
            });
        }).start();
    }
}
