/*
 * Starts a service through ServiceRestarter each time the system runs this job, keeps one receiver
 * in a static field, and a second later runs RestartRunnable. When the job is stopped, it
 * broadcasts the restart action and unregisters that receiver a second later.
 */
package com.brirazo.delivery.restarter;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.util2.ServiceRestarter;

import task.RestartRunnable;

public class JobService extends android.app.job.JobService {
    public static RestartServiceBroadcastReceiver receiver;

    @Override
    public boolean onStartJob(JobParameters params) {
        new ServiceRestarter().startService(this);

        // Only the first run creates the receiver; later runs try to unregister it and ignore any
        // exception that raises.
        if (receiver == null)
            receiver = new RestartServiceBroadcastReceiver();
        else
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
            }

        Handler handler = new Handler();
        handler.postDelayed(new RestartRunnable(this), 1000);

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(JobService.class.getSimpleName(), "Stopping job");

        sendBroadcast(new Intent("brirazo.socket.restarter"));

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                unregisterReceiver(receiver);
            }
        }, 1000);

        return false;
    }
}
