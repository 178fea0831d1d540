// Stands in for Play Core's session call: work run under the session store's lock.
package assetpacks;

public interface SessionCall {
    Object execute();
}
