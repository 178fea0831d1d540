// Stand-in for Play services' Task: here always finished with its result when handed out.
package i5;

import java.util.concurrent.Executor;

import v8.s_2;

public final class j_2<T> {
    public final T result;

    public j_2(T result) {
        this.result = result;
    }

    /** Calls the listener with the result on the executor. */
    public final j_2<T> a(Executor executor, SuccessListener<? super T> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    /** Runs the continuation on the executor; the returned task has no result. */
    public final j_2<Void> h(Executor executor, s_2 continuation) {
        executor.execute(() -> continuation.a(this));
        return new j_2<>(null);
    }
}
