/*
 * Starts collection loading only once a non-empty returned path exists.
 */
package cloud.zalneren.backup.restore.restore.ui

fun RestoreListActivity.checkReturnedPath() {
    if (returnedPath != "") {
        initiateCollections()
    }
}
