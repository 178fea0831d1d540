package com.brirazo.delivery.restarter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util2.ServiceRestarter;

/** Brings the socket service back on "brirazo.socket.restarter". */
public class RestartServiceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        restartService(context);
    }

    public static void restartService(Context context) {
        new ServiceRestarter().startService(context);
    }
}
