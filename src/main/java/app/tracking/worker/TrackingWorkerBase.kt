/*
 * Holds one shared log tag, built by WorkManager's Logger.tagWithPrefix helper.
 */
package app.tracking.worker

import androidx.work.Logger

abstract class TrackingWorkerBase {
    companion object {
        val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
