/*
 * Retrofit callback that caches the intentDomains setting under one preference key. onResponse
 * stores the body's string form only for a 200 success whose text is non-empty; a failed call, or
 * any other response, stores "[]" instead.
 */
package com.brirazo.delivery.ui.Activity;

import android.util.Log;

import util.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IntentDomainsCallback implements Callback<Object> {
    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        Log.d("SplashScreenActivity", "onFailure: " + t.getMessage());
        PreferenceHelper.putString("intentDomains", "[]");

    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        Log.d("SplashScreenActivity", "onResponse: Code: " + response.code() + " Successful :" + response.isSuccessful() + "Body :" + response.body());
        PreferenceHelper.putString("intentDomains", response.code() == 200 && response.isSuccessful() && !response.body().toString().equals("") ? response.body().toString() : "[]");


    }
}
