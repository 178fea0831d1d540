// Stand-in for Retrofit's CallAdapter under a renamed package.
package call;

import java.lang.reflect.Type;

public interface ResponseAdapter<R, T> {
    Type getResponseType();

    T adapt(Call<R> call);
}
