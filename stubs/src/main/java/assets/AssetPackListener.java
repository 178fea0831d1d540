// Stands in for Play Core's asset-pack listener registry: the store, the handler that listeners are
// told on, the listeners and the updater.
package assets;

import android.os.Handler;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class AssetPackListener {
    public final AssetPackStore stateStore;
    public final Handler handler;
    public final Supplier<AssetPackUpdater> updater;
    public final List<Consumer<AssetPackState>> listeners = new CopyOnWriteArrayList<>();

    public AssetPackListener(AssetPackStore stateStore, Handler handler, Supplier<AssetPackUpdater> updater) {
        this.stateStore = stateStore;
        this.handler = handler;
        this.updater = updater;
    }
}
