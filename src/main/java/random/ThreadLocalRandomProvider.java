package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randombase.AbstractRandomProvider;

/**
 * Provides a {@link Random} backed by {@code ThreadLocalRandom.current()}.
 */
public final class ThreadLocalRandomProvider extends AbstractRandomProvider {
    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
