package apimanager;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Finalizer passes pendingResult.f to BasePendingResult.f when this holder is collected.
 */
public final class ResultHolder {
    public final BasePendingResult pendingResult;

    public ResultHolder(BasePendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.f(this.pendingResult.f);
        super.finalize();
    }
}
