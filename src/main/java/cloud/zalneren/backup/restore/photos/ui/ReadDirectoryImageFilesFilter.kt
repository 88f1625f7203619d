package cloud.zalneren.backup.restore.photos.ui

import android.content.Context

import java.io.File

import kotlin.jvm.internal.Lambda

/**
 * Accepts visible image files and directories other than the read directory itself.
 */
internal class ReadDirectoryImageFilesFilter(context: Context, directory: File) :
    Lambda<Boolean>(1), (File) -> Boolean {
    private val context: Context
    private val directory: File

    override fun invoke(file: File): Boolean {
        // Paths are compared, so only the read directory itself is dropped. Hidden images
        // are excluded too.
        return (ImageFileUtils.isImageFile(context, file) || file.isDirectory) && !file.isHidden && file != directory
    }

    init {
        this.context = context
        this.directory = directory
    }
}
