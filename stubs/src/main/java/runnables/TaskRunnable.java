// Stands in for Play Core's task runnable; kind 18 tells an asset-pack listener's listeners a state.
package runnables;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.function.Consumer;

import assets.AssetPackListener;

public final class TaskRunnable implements Runnable {
    private final Object first;
    private final Object second;
    private final int kind;

    public TaskRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) {
            for (Consumer<AssetPackState> listener : ((AssetPackListener) first).listeners) {
                listener.accept((AssetPackState) second);
            }
        }
    }
}
