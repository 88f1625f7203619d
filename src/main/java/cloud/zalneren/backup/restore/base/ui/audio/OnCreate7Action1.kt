/*
 * A file-private action that does nothing when invoked and returns Unit.
 */
package cloud.zalneren.backup.restore.base.ui.audio

private object OnCreate7Action1 : () -> Unit {
    override fun invoke() =
        run {
            Unit
        }
}
