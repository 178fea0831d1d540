// Stand-in for the RxJava Maybe that the call adapter returns: the first item, if any.
package reactive;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;

public final class DeferredResult<T> extends Maybe<T> {
    public final Observable<T> source;

    @SuppressWarnings("unchecked")
    public DeferredResult(Object source) {
        this.source = (Observable<T>) source;
    }

    @Override
    protected final void subscribeActual(MaybeObserver<? super T> observer) {
        source.firstElement().subscribe(observer);
    }
}
