package net.jalvovia

import org.apache.http.util.Args

class ContinueTimeoutConfig {
    // Checks the default wait-for-continue time
    init {
        // Runs on every construction; the class keeps no state of its own.
        Args.positive(3000, "Wait for continue time")
    }
}
