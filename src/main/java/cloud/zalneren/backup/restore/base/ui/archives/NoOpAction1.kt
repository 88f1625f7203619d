/*
 * Callback that does nothing, for callers that require a non-null action.
 */
package cloud.zalneren.backup.restore.base.ui.archives

internal object NoOpAction1 : () -> Unit {

    override fun invoke() = Unit
}
