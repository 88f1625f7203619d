/*
 * Acts as the file filter for the storage walk in initiateCollections1, testing only each file's
 * name.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles
import java.io.File

internal class MediaApksActivityInitiateCollections1Lambda1(private val activity: MediaApksActivity) : Function1<File,Boolean>{
    override fun invoke(it: File): Boolean {
            val name = it.name

        // The result depends only on the name, so files in different folders with the same name
        // get the same answer.
        return ArchiveFiles.isApkFile(activity, name)

    }
}
