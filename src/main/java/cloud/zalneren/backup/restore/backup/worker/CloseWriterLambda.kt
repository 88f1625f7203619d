/*
 * Closes the wrapped writer when run as a coroutine block, ignoring the scope passed in.
 */
package cloud.zalneren.backup.restore.backup.worker

import kotlinx.coroutines.CoroutineScope
import java.io.Writer

class CloseWriterLambda(private val writer: Writer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        writer.close()
    }
}
