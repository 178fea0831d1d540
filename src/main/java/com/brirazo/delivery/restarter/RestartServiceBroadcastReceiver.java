/*
 * Any broadcast this receiver gets starts the socket service through ServiceRestarter. On API 26
 * and later it also schedules JobService to run periodically, at the platform's minimum interval.
 */
package com.brirazo.delivery.restarter;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util2.ServiceRestarter;

/** Brings the socket service back on "brirazo.socket.restarter". */
public class RestartServiceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        restartService(context);
    }

    /** Starts the socket service and, from API 26, schedules JobService to relaunch it. */
    public static void restartService(Context context) {
        new ServiceRestarter().startService(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Job id 1 is fixed, so each call replaces the job scheduled before instead of adding
            // another one.
            JobInfo job = new JobInfo.Builder(1, new ComponentName(context, JobService.class))
                    .setPeriodic(JobInfo.getMinPeriodMillis()).build();
            context.getSystemService(JobScheduler.class).schedule(job);
        }
    }
}
