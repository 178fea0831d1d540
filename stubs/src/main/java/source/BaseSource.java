// Stand-in for the RxJava call adapter's Observable sources: a wrapped call runs on subscribe and
// emits its Response; a wrapped source emits the body of each successful response.
package source;

import adapter.ValueWrapper;
import call.Call;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.HttpException;
import retrofit2.Response;

public class BaseSource extends Observable<Object> {
    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        Object value = ((ValueWrapper) this).value;
        Observable<Object> source = value instanceof Call
                ? Observable.fromCallable(((Call<?>) value)::execute)
                : ((BaseSource) value).map(result -> {
                    Response<?> response = (Response<?>) result;
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    return response.body();
                });
        source.subscribe(observer);
    }
}
