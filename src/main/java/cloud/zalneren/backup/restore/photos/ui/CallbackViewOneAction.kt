/*
 * Wraps a lambda in a function object that forwards every invocation to it.
 */
package cloud.zalneren.backup.restore.photos.ui

internal class CallbackViewOneAction(
    private val callbacksView1: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callbacksView1.invoke()
    }
}
