// Stand-in for Retrofit's Response: hands on to the served retrofit2.Response; b is the body.
package p9;

import retrofit2.Response;

public final class y<T> {
    public final Response<T> response;
    public final RawResponse a;
    public final T b;

    public y(Response<T> response) {
        this.response = response;
        a = new RawResponse(response.code());
        b = response.body();
    }

    public final boolean a() {
        return response.isSuccessful();
    }
}
