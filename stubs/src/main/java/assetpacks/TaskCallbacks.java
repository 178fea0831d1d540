// Stands in for Play Core's task callbacks: the continuation that hands a resent request's task on.
package assetpacks;

import tasks.Continuation;

public final class TaskCallbacks {
    public static final Continuation SUCCESS_CONTINUATION = task -> task;
}
