// Stands in for OkHttp's MediaType under a renamed type; it hands on to okhttp3.MediaType.
package http;

import java.nio.charset.Charset;

public final class MediaType {
    private final okhttp3.MediaType delegate;

    public MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    public Charset charset(Charset defaultValue) {
        return delegate.charset(defaultValue);
    }
}
