/*
 * Checks that ThreadLocalRandomProvider gives back the calling thread's ThreadLocalRandom instance
 * itself, compared by identity.
 */
package random;

import static org.junit.Assert.assertSame;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

public class ThreadLocalRandomProviderTest {
    @Test
    public void givesTheCurrentThreadsRandom() {
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomProvider().getRandom());
    }
}
