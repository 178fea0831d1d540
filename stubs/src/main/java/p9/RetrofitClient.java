// Stand-in for Retrofit under its short name: hands on to the served retrofit2.Retrofit.
package p9;

import retrofit2.Retrofit;

public final class RetrofitClient {
    public final Retrofit retrofit;

    public RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public final <T> T b(Class<T> service) {
        return retrofit.create(service);
    }
}
