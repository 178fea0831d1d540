/*
 * Handles the storeColor setting response by turning the body back into JSON text with Gson and
 * storing its "value" string in preferences. A body without that field only prints the
 * JSONException and leaves the stored color unchanged.
 */
package com.brirazo.delivery.ui.Activity;

import android.util.Log;

import util.PreferenceHelper;
import app.util2.RetryCallback;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Stores the "value" field of the storeColor setting, which MainActivity uses to tint its spinner.
 * Unsuccessful responses are routed to onFailure(call, e).
 */
public final class StoreColorCallback extends RetryCallback<Object> {
    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            // Re-serializes whatever object Retrofit produced; for example, a map holding
            // value=#FF0000 becomes {"value":"#FF0000"}, which JSONObject can read.
            String s = gson.toJson(response.body());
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
                onFailure(call, e);
            }
        }
    }
}
