// Stand-in for the RxJava Single that the call adapter returns.
package single;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public final class SingleResult<T> extends Single<T> {
    public final SingleSource<T> source;

    public SingleResult(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
