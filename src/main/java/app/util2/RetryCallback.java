package app.util2;

import android.util.Log;

import p9.b_2;
import p9.d;

/** A callback whose failure path sends the call again, at most MAX_RETRIES times. */
public abstract class RetryCallback<T> implements d<T> {
    public static final int MAX_RETRIES = 3;
    public int retries;

    @Override
    public void b(b_2<T> call, Throwable t) {
        Log.d("RetryCallback", "onFailure: " + t.getMessage());
        if (retries++ < MAX_RETRIES) {
            call.clone().p(this);
        }
    }
}
