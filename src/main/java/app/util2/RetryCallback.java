package app.util2;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

/** A callback whose failure path sends the call again, at most MAX_RETRIES times. */
public abstract class RetryCallback<T> implements Callback<T> {
    public static final int MAX_RETRIES = 3;
    public int retries;

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("RetryCallback", "onFailure: " + t.getMessage());
        if (retries++ < MAX_RETRIES) {
            call.clone().enqueue(this);
        }
    }
}
