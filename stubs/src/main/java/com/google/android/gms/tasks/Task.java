// Stand-in for Play services' Task: here always finished with its result when handed out.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class Task<T> {
    public final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Calls the listener with the result on the executor. */
    public final Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    /** Runs the continuation on the executor; the returned task has no result. */
    public final <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        executor.execute(() -> continuation.then(this));
        return new Task<>(null);
    }
}
