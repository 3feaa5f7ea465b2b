/*
 * Supplies the calling thread's own ThreadLocalRandom as a plain Random, so each thread uses its
 * per-thread generator instead of a shared one.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.randomness.RandomSource;
import app.util.NullChecks;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public Random createRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        NullChecks.checkNotNullValue(random, "current(...)");
        return random;
    }
}
