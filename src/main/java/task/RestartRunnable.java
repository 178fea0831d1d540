/*
 * Holds only the job service to register against. The receiver itself is the static
 * JobService.receiver, matched on the restarter action.
 */
package task;

import android.content.IntentFilter;

import com.brirazo.delivery.restarter.JobService;

/** Registers the job's restart receiver for "brirazo.socket.restarter" again. */
public final class RestartRunnable implements Runnable {
    public final JobService service;

    public RestartRunnable(JobService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.registerReceiver(JobService.receiver, new IntentFilter("brirazo.socket.restarter"));
    }
}
