// Stand-in for the RxJava call adapter's single source: the one item of an observable, or an error.
package single;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;

public final class SingleSource<T> implements io.reactivex.SingleSource<T> {
    public final Observable<T> source;

    @SuppressWarnings("unchecked")
    public SingleSource(Object source) {
        this.source = (Observable<T>) source;
    }

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        source.singleOrError().subscribe(observer);
    }
}
