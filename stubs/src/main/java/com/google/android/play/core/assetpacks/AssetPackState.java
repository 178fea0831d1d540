// Stands in for Play Core's AssetPackState: a pack's download status.
package com.google.android.play.core.assetpacks;

public final class AssetPackState {
    public final int status;

    public AssetPackState(int status) {
        this.status = status;
    }
}
