// Stands in for OkHttp's ResponseBody under a renamed type; it hands on to okhttp3.ResponseBody.
package http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import buffer.BufferedSource;
import okio.ByteString;

public final class ResponseBody implements Closeable {
    public final okhttp3.ResponseBody delegate;
    public BomAwareReader reader;

    public ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public BufferedSource source() {
        return new BufferedSource(delegate.source());
    }

    public MediaType contentType() {
        okhttp3.MediaType type = delegate.contentType();
        return type == null ? null : new MediaType(type);
    }

    @Override
    public void close() {
        delegate.close();
    }

    /** Reads the source as text, in the charset that a byte-order mark names, else in the given one. */
    public static final class BomAwareReader extends Reader {
        /**
         * Only UTF-8 and UTF-16 marks are known, unlike OkHttp, which also knows UTF-32, so a
         * UTF-32LE mark reads here as UTF-16LE and a UTF-32BE mark is not skipped.
         */
        private static final ByteString[] MARKS = {ByteString.decodeHex("efbbbf"), ByteString.decodeHex("feff"), ByteString.decodeHex("fffe")};
        private static final Charset[] CHARSETS = {StandardCharsets.UTF_8, StandardCharsets.UTF_16BE, StandardCharsets.UTF_16LE};
        private final BufferedSource source;
        private final Charset charset;
        private Reader delegate;

        public BomAwareReader(BufferedSource source, Charset charset) {
            this.source = source;
            this.charset = charset;
        }

        @Override
        public int read(char[] buffer, int offset, int count) throws IOException {
            if (delegate == null) {
                Charset used = charset;
                for (int i = 0; i < MARKS.length; i++) {
                    if (source.delegate.rangeEquals(0, MARKS[i])) {
                        source.delegate.skip(MARKS[i].size());
                        used = CHARSETS[i];
                        break;
                    }
                }
                delegate = new InputStreamReader(source.delegate.inputStream(), used);
            }
            return delegate.read(buffer, offset, count);
        }

        @Override
        public void close() throws IOException {
            source.delegate.close();
        }
    }
}
