package net.jalvovia

import kotlin.jvm.internal.f_2

class ContinueTimeoutConfig {
    // Checks the default wait-for-continue time
    init {
        // Runs on every construction; the class keeps no state of its own.
        f_2.m(3000, "Wait for continue time")
    }
}
