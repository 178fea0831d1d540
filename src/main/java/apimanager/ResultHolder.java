package apimanager;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Finalizer releases the result that pendingResult holds when this holder is collected.
 */
public final class ResultHolder {
    public final BasePendingResult pendingResult;

    public ResultHolder(BasePendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.releaseResult(this.pendingResult.result);
        super.finalize();
    }
}
