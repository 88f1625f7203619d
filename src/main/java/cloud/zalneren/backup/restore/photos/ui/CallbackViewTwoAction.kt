/*
 * Wraps a lambda in a function object that forwards every invocation to it.
 */
package cloud.zalneren.backup.restore.photos.ui

internal class CallbackViewTwoAction(
    private val callbacksView2: () -> Unit
) : () -> Unit {

    override fun invoke() {
        callbacksView2.invoke()
    }
}
