// Stands in for Play Core's asset-pack session: the pack state it last reached.
package assetpacks;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class AssetPackSession {
    public AssetPackState state;

    public AssetPackSession(AssetPackState state) {
        this.state = state;
    }
}
