/*
 * A function object whose invocation does nothing, for callers that require an action.
 */
package cloud.zalneren.backup.restore.photos.ui

internal object ClickNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
