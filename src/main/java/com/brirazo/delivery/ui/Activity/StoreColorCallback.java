package com.brirazo.delivery.ui.Activity;

import android.util.Log;

import util.PreferenceHelper;
import app.util2.RetryCallback;

import org.json.JSONException;
import org.json.JSONObject;

import p9.b_2;
import p9.y;

import s7.h_2;

/**
 * Stores the "value" field of the storeColor setting, which MainActivity uses to tint its spinner.
 * Unsuccessful responses are routed to b(call, e).
 */
public final class StoreColorCallback extends RetryCallback<Object> {
    @Override
    public final void d(b_2<Object> call, y<Object> response) {
        if (response.a()) {
            h_2 gson = new h_2();
            // Re-serialises the parsed body to JSON text so JSONObject can read it.
            String s = gson.e(response.b);
            try {
                JSONObject jsonObject = new JSONObject(s.trim());
                PreferenceHelper.putString("storeColor", jsonObject.getString("value"));
                Log.d("SplashScreenActivity", "Preference: " + PreferenceHelper.getString("storeColor"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            try {
                throw new Exception("Server error");
            } catch (Exception e) {
                b(call, e);
            }
        }
    }
}
