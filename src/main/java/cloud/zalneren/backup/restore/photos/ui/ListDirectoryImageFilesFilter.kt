package cloud.zalneren.backup.restore.photos.ui

import android.content.Context

import java.io.File

import kotlin.jvm.internal.Lambda

/**
 * Accepts visible image files and directories other than the listed directory itself.
 */
internal class ListDirectoryImageFilesFilter(context: Context, directory: File) :
    Lambda<Boolean>(1), (File) -> Boolean {
    private val context: Context
    private val directory: File

    override fun invoke(file: File): Boolean {
        // The listed directory itself is compared by path and excluded. Hidden images
        // are excluded too.
        return (ImageFileUtils.isImageFile(context, file) || file.isDirectory) && !file.isHidden && file.absoluteFile != directory.absoluteFile
    }

    init {
        this.context = context
        this.directory = directory
    }
}
