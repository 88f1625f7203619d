package app.random

import app.tracking.random.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Hands each thread its own generator, so callers never share one across threads.
 */
class RandomSource : a_2() {

    // the current thread's generator is looked up on every call
    override fun a(): Random {
        val random = ThreadLocalRandom.current()
        return random
    }
}
