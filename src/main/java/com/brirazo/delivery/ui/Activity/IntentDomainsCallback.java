package com.brirazo.delivery.ui.Activity;

import android.util.Log;

import util.PreferenceHelper;

import p9.b_2;
import p9.d;
import p9.y;

public final class IntentDomainsCallback implements d<Object> {
    @Override
    public final void b(b_2<Object> call, Throwable t) {
        Log.d("SplashScreenActivity", "onFailure: " + t.getMessage());
        PreferenceHelper.putString("intentDomains", "[]");

    }

    @Override
    public final void d(b_2<Object> call, y<Object> response) {
        Log.d("SplashScreenActivity", "onResponse: Code: " + response.a.l + " Successful :" + response.a() + "Body :" + response.b);
        // The body is kept only for HTTP 200 with non-empty text; anything else, including
        // failures, stores "[]", so the key is always set.
        PreferenceHelper.putString("intentDomains", response.a.l == 200 && response.a() && !response.b.toString().equals("") ? response.b.toString() : "[]");


    }
}
