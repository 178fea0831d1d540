package network;

import android.os.Handler;
import android.os.Looper;

import com.brirazo.delivery.util.Constant;

import p9.RetrofitClient;
import p9.b_2;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    /** A client for Constant.BASE_URL as it is now; callbacks run on the main thread. */
    public static RetrofitClient getClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new RetrofitClient(new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(b_2.factory())
                .callbackExecutor(mainHandler::post)
                .build());
    }
}
