// Stands in for the Kotlin runtime's Charsets: the charsets by name.
package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
