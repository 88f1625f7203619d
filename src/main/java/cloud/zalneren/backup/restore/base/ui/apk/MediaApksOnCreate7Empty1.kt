/*
 * Singleton no-op callback; invoking it has no effect.
 */
package cloud.zalneren.backup.restore.base.ui.apk

internal object MediaApksOnCreate7Empty1 : Function0<Unit> {
    override fun invoke() : Unit {}
}
