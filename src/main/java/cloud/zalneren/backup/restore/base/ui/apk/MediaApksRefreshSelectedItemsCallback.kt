/*
 * Wraps a callback and forwards each invocation to it unchanged, adding nothing.
 */
package cloud.zalneren.backup.restore.base.ui.apk

class MediaApksRefreshSelectedItemsCallback (private val callbacksView2: Function0<Unit>) : Function0<Unit> {
    override fun invoke() : Unit {
        callbacksView2()
    }
}
