/*
 * Predicate that accepts visible image files or directories, rejecting any entry whose name equals
 * the given directory's name.
 */
package cloud.zalneren.backup.restore.photos.ui

import java.io.File

private class DirectoryFilter(
    private val activity: MediaImagesActivity,
    private val directory: File
) : Function1<File, Boolean> {
    override fun invoke(file: File): Boolean {
        return (ImageFileUtils.isImageFile(activity, file) || file.isDirectory) && !file.isHidden && file.name != directory.name
    }
}
