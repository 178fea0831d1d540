// Stands in for Play Core's asset-pack updater (the host's); a caller hands it in.
package assets;

public interface AssetPackUpdater {
    void update();
}
