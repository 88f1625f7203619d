/*
 * Runs handleBack1Result1 on the IO dispatcher, and the caller suspends until that whole chain
 * returns.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MediaApksActivity.handleBack1()  = withContext(Dispatchers.IO){handleBack1Result1()}
