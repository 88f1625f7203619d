package cloud.zalneren.backup.restore.restore.ui

import f6.a_2

/**
 * Collections are initiated once, and again only when a_2.h returns non-null and a path was found.
 */
suspend fun RestoreListActivity.onCreateCheckPath() {
    initiateCollections()
    if (null != a_2.h(this)) {
        if (returnedPath != "" && returnedPath != "0") {
            initiateCollections()
        }
    }
}
