// Stand-in for Play services' Continuation: runs once a task has finished, on that task.
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task);
}
