package support;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Logs the outcome of a call whose answer nothing waits for. */
public final class DefaultCallback implements Callback<Object> {
    public static DefaultCallback instance;

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Log.d("DefaultCallback", "onResponse: " + response.code());
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Log.d("DefaultCallback", "onFailure: " + t.getMessage());
    }
}
