// Stand-in for the RxJava Completable that the call adapter returns: completes or fails with the call.
package reactive;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;

public final class CompletableResult<T> extends Completable {
    public final Observable<T> source;

    @SuppressWarnings("unchecked")
    public CompletableResult(Object source) {
        this.source = (Observable<T>) source;
    }

    @Override
    protected final void subscribeActual(CompletableObserver observer) {
        source.ignoreElements().subscribe(observer);
    }
}
