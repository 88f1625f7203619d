/*
 * Writes the whole JSON string to the given writer as a coroutine block, without flushing or
 * closing it.
 */
package cloud.zalneren.backup.restore.backup.worker

import kotlinx.coroutines.CoroutineScope
import java.io.Writer

class WriteJsonLambda(private val writer: Writer, private val json: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        writer.apply {
            write(json)
        }
    }
}
