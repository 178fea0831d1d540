// Stand-in for the RxJava Observable that the call adapter returns.
package reactive;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ObservableResult<T> extends Observable<T> {
    public final Observable<T> source;

    @SuppressWarnings("unchecked")
    public ObservableResult(Object source) {
        this.source = (Observable<T>) source;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
