// Stand-in for Play services' continuation that turns a finished task into a result-less one.
package com.google.android.gms.tasks;

public final class VoidContinuation implements Continuation<Boolean, Void> {
    public static final VoidContinuation INSTANCE = new VoidContinuation();

    @Override
    public final Void then(Task<Boolean> task) {
        return null;
    }
}
