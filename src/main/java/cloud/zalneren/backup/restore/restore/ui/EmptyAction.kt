/*
 * Stateless no-op callback, usable for any () -> Unit parameter.
 */
package cloud.zalneren.backup.restore.restore.ui

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
