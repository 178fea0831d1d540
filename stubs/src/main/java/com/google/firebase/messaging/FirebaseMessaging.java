// Stand-in for Firebase Cloud Messaging's client: this install's messaging token, made once and kept.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseMessaging {
    public static synchronized String getToken(Context context) {
        SharedPreferences store = context.getSharedPreferences("firebase_messaging_standin", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).apply();
        }
        return token;
    }
}
