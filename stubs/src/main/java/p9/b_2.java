// Stand-in for Retrofit's Call: hands on to the served retrofit2.Call; factory() makes Retrofit
// return it from service methods declared with it.
package p9;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class b_2<T> {
    public final Call<T> call;

    public b_2(Call<T> call) {
        this.call = call;
    }

    /** Sends the request; the callback hears the response or the failure. */
    public final void p(d<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> ignored, Response<T> response) {
                callback.d(b_2.this, new y<>(response));
            }

            @Override
            public void onFailure(Call<T> ignored, Throwable t) {
                callback.b(b_2.this, t);
            }
        });
    }

    /** A new call for the same request, to send again. */
    @Override
    public final b_2<T> clone() {
        return new b_2<>(call.clone());
    }

    public static CallAdapter.Factory factory() {
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                if (getRawType(returnType) != b_2.class) {
                    return null;
                }
                Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
                return new CallAdapter<Object, b_2<Object>>() {
                    @Override
                    public Type responseType() {
                        return responseType;
                    }

                    @Override
                    public b_2<Object> adapt(Call<Object> call) {
                        return new b_2<>(call);
                    }
                };
            }
        };
    }
}
