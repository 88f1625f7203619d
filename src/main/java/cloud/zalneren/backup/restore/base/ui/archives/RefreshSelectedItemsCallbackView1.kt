/*
 * Wraps a no-argument callback so each invoke forwards to it.
 */
package cloud.zalneren.backup.restore.base.ui.archives

class RefreshSelectedItemsCallbackView1(private val callbacksView1: () -> Unit): () -> Unit {
    override fun invoke() {
        callbacksView1.invoke()
    }

}
