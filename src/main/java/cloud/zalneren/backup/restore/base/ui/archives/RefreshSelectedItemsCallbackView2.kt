/*
 * Forwards each invoke to the wrapped no-argument callback, adding no behavior.
 */
package cloud.zalneren.backup.restore.base.ui.archives

class RefreshSelectedItemsCallbackView2(private val callbacksView2: () -> Unit): () -> Unit {
    override fun invoke() {
        callbacksView2.invoke()
    }

}
