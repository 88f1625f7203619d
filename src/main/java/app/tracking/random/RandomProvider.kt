/*
 * Serves random from an IndexedThreadLocal, casting the stored value to Random on every read.
 */
package app.tracking.random

import app.threading.IndexedThreadLocal
import java.util.Random

class RandomProvider : AbstractRandomSource() {

    val randomStorage = IndexedThreadLocal(17)

    override val random : Random
        get() = randomStorage.get() as Random
}
