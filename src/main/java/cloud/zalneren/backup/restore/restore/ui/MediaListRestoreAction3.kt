/*
 * Callback that hands the adapter's activity and "restore_all" to okio.i_2.A.
 */
package cloud.zalneren.backup.restore.restore.ui

internal class MediaListRestoreAction3(private val adapter: MediaListAdapter) : () -> Unit {
    override fun invoke() {
        okio.i_2.A(adapter.activity, "restore_all")
    }
}
