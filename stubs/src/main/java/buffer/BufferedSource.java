// Stands in for Okio's BufferedSource under a renamed type; it holds an okio.BufferedSource.
package buffer;

public final class BufferedSource {
    public final okio.BufferedSource delegate;

    public BufferedSource(okio.BufferedSource delegate) {
        this.delegate = delegate;
    }
}
