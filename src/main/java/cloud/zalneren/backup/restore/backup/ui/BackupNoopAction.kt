/*
 * Singleton () -> Unit whose invoke does nothing when called.
 */
package cloud.zalneren.backup.restore.backup.ui

object BackupNoopAction : () -> Unit{
    override fun invoke() { }

}
