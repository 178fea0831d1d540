// Stands in for Play Core's asset-pack state store: the sessions, changed under its lock.
package assets;

import java.util.concurrent.locks.ReentrantLock;

import assetpacks.SessionCall;
import assetpacks.SessionManager;

public final class AssetPackStore extends SessionManager {
    private final ReentrantLock lock = new ReentrantLock();

    public Object runLocked(SessionCall call) {
        lock.lock();
        try {
            return call.execute();
        } finally {
            lock.unlock();
        }
    }
}
