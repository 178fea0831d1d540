// Stand-in for Retrofit's Call under a renamed package: hands on to a retrofit2.Call.
package call;

import java.io.IOException;

import retrofit2.Response;

public final class Call<T> {
    public final retrofit2.Call<T> call;

    public Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    // Each run takes a fresh copy, so one call can be subscribed to more than once.
    public final Response<T> execute() throws IOException {
        return call.clone().execute();
    }
}
