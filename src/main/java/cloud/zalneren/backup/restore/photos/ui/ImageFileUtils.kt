/*
 * Scans local folders for image files, which are recognised only by file-name extension, and turns
 * them into lists for the UI or into shared selections. containsImageFiles and isImageFile are the
 * tests behind the two list builders. listDirectoryImageFiles returns FileListModel entries for
 * the images lying directly in a folder. readDirectoryImageFiles returns MenuItemState entries for
 * images and for folders holding images, descending into those folders. The selection helpers
 * write into common_ads lists.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Context
import android.os.Build
import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.documents.SortComparator
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.gson.Gson
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One Gson instance for the whole file, also reachable as ImageFileUtils.gson.
 */
val gson = Gson()
/**
 * Returns null when the folder cannot be listed (not a directory, or an I/O error), true at the
 * first image found, and false otherwise.
 */
fun Context.containsImageFiles(dir: File): Boolean? {

    // On Android 10 and later only the directory's own files are checked, without descending
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val files = dir.listFiles() ?: return null
        files.forEach { file ->
            if (isImageFile(file)) {
                return true
            }
        }
        false
    } else {
        // Below Android 10, subfolders are searched recursively; a subfolder that cannot be listed
        // gives null and counts as holding no images.
        val files = dir.listFiles() ?: return null
        files.forEach { file ->
            val isImageFile = if (file.isDirectory) {
                containsImageFiles(file)
            } else {
                isImageFile(file)
            }

            if (isImageFile == true) {
                return true
            }
        }
        false
    }
}

/**
 * A path that cannot be listed, such as a plain file, also counts as empty.
 */
fun Context.isDirectoryEmpty(directory: File): Boolean {
    val fileList = directory.listFiles()
    return fileList == null || fileList.isEmpty()
}


/**
 * Only the name is checked, lowercased with Locale.ROOT so that PHOTO.JPG matches in any device
 * locale; the file's content and type are not examined.
 */
fun Context.isImageFile(file: File): Boolean {
    val fileName = file.name.lowercase(Locale.ROOT)

    return fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ||
            fileName.endsWith(".png") || fileName.endsWith(".gif") ||
            fileName.endsWith(".bmp") || fileName.endsWith(".webp")
}


suspend fun listDirectoryImageFiles(
    context: Context,
    directory: File
): ArrayList<FileListModel> {
    val fileList = ArrayList<FileListModel>()
    if (fileList.isNotEmpty()) {
        fileList.clear()
    }
    // walk() visits the whole tree, but the parent check keeps only direct children; the folder
    // itself and deeper entries have other parents.
    val files = directory.walk()
        .filter { it.parentFile == directory && (it.isDirectory || context.isImageFile(it)) }
    for (file in files) {
        if (file.isDirectory && !context.isDirectoryEmpty(file) &&
            context.containsImageFiles(file) == true
        ) {
            Log.d("files", file.name + file.isDirectory)
            listDirectoryImageFiles(context, File(file.path))
            continue
        }
        if (context.isImageFile(file)) {
            Log.d("files", file.name + file.isDirectory)
            Log.d("directoryFilesPath", file.path)
            // Only the name, path, folder flag, length and lastModified come from the file; the
            // other constructor arguments are fixed values.
            fileList.add(
                FileListModel(
                    file.name.toString(),
                    file.path.toString(),
                    file.isDirectory,
                    false,
                    "",
                    false,
                    file.length(),
                    file.lastModified(),
                    0
                )
            )
        }
    }
    // Sorting is skipped for zero or one entry, where the order cannot change.
    if (fileList.size > 1) {
        fileList.sortWith(SortComparator(12))
    }
    return fileList
}


/**
 * Rebuilds common_ads.selectedFolderList as the distinct first folder names under
 * /storage/emulated/0 of the given items. For /storage/emulated/0/DCIM/Camera/a.jpg the rest,
 * DCIM/Camera/a.jpg, contains a slash, so DCIM is added. For /storage/emulated/0/a.jpg the rest
 * has no slash, so nothing is added.
 */
fun Context.updateSelectedFolderList(allImagePathsList: ArrayList<MenuItemState>) {
    // The lock is the argument list, so it only excludes other code that locks the same list, not
    // code that uses selectedFolderList.
    synchronized(allImagePathsList) {
        if (common_ads.selectedFolderList.isNotEmpty()) {
            common_ads.selectedFolderList.clear()
        }
        allImagePathsList.forEach { event ->
            Log.d("file", event.subtitle.toString())
            // subtitle must not be null, or !! throws. Without the prefix, substringAfter returns
            // the whole subtitle.
            Log.d(
                "file",
                event.subtitle!!.substringAfter("/storage/emulated/0/").substringBefore("/")
            )
            if (event.subtitle.substringAfter("/storage/emulated/0/").contains("/")) {
                // Names already present are skipped, so each folder appears once.
                if (common_ads.selectedFolderList.isNotEmpty()) {
                    if (!common_ads.selectedFolderList.contains(
                            event.subtitle.substringAfter("/storage/emulated/0/").substringBefore(
                                "/"
                            )
                        )
                    ) {
                        common_ads.selectedFolderList.add(
                            event.subtitle.substringAfter("/storage/emulated/0/").substringBefore(
                                "/"
                            )
                        )
                    }
                } else {
                    common_ads.selectedFolderList.add(
                        event.subtitle.substringAfter("/storage/emulated/0/").substringBefore("/")
                    )
                }
            }
        }

    }
}

/**
 * Adds the path to common_ads.selectedRestoreFolderList unless it is already there, so repeated
 * calls with one path add it only once.
 */
fun AppCompatActivity.addSelectedRestoreFolder(
    path: String
) {
    if (common_ads.selectedRestoreFolderList.isNotEmpty()) {
        if (!common_ads.selectedRestoreFolderList.contains(path)) {
            common_ads.selectedRestoreFolderList.add(path)
        }
    } else {
        common_ads.selectedRestoreFolderList.add(path)
    }
}



/**
 * Returns an entry for each image directly in the folder and for each subfolder holding images,
 * plus that subfolder's entries. Subfolders without images are left out with their contents. On
 * Android 10 and later, a subfolder whose images all sit deeper fails containsImageFiles and is
 * omitted.
 */
suspend fun readDirectoryImageFiles(
    context: Context,
    directory: File
): ArrayList<MenuItemState> {
    val itemList = ArrayList<MenuItemState>()
    if (itemList.isNotEmpty()) {
        itemList.clear()
    }
    val files = directory.walk()
        .filter { it.parentFile == directory && (it.isDirectory || context.isImageFile(it)) }
    for (file in files) {
        if (file.isDirectory) {
            if (context.containsImageFiles(file) == true) {
                Log.d("inner", "file Directory Name " + file.name)
                // Entries at this level take the scanned folder's name and 48. Deeper entries are
                // rebuilt below with 32, so every nested entry ends up with 32, however deep it
                // lies.
                itemList.add(
                    MenuItemState(
                        file.name.toString(),
                        file.path.toString(),
                        directory.name,
                        false,
                        48
                    )
                )
                val subItems = readDirectoryImageFiles(context, File(file.path))
                // Nested entries use their own path as parent
                itemList.addAll(subItems.map {
                    MenuItemState(it.title, it.subtitle, it.subtitle, it.isSelected, 32)
                })
            }
            continue
        }
        itemList.add(
            MenuItemState(
                file.name.toString(),
                file.path.toString(),
                directory.name,
                false,
                48
            )
        )
    }
    // The list is sorted only when it has at least two entries.
    if (itemList.size > 1) {
        itemList.sortWith(SortComparator(13))
    }
    return itemList
}


/**
 * The only helper here that moves to Dispatchers.IO; the other suspend functions run their file
 * I/O on the caller's dispatcher. The list comes back typed as Any?.
 */
suspend fun readSubDirectoryImageFiles(context: Context, file: File): Any? {
    return withContext(Dispatchers.IO) {
        readDirectoryImageFiles(context, file)
    }
}

/**
 * The helpers above as called from other classes, with the context as first argument.
 */
object ImageFileUtils {
    /**
     * A getter that returns the shared top-level instance each time instead of creating a new
     * Gson.
     */
    val gson get() = cloud.zalneren.backup.restore.photos.ui.gson

    fun containsImageFiles(context: Context, dir: File) = context.containsImageFiles(dir)

    fun isDirectoryEmpty(context: Context, directory: File) = context.isDirectoryEmpty(directory)

    fun isImageFile(context: Context, file: File) = context.isImageFile(file)

    suspend fun listDirectoryImageFiles(context: Context, directory: File) =
        cloud.zalneren.backup.restore.photos.ui.listDirectoryImageFiles(context, directory)

    fun updateSelectedFolderList(context: Context, allImagePathsList: ArrayList<MenuItemState>) =
        context.updateSelectedFolderList(allImagePathsList)

    fun addSelectedRestoreFolder(activity: AppCompatActivity, path: String) = activity.addSelectedRestoreFolder(path)

    suspend fun readDirectoryImageFiles(context: Context, directory: File) =
        cloud.zalneren.backup.restore.photos.ui.readDirectoryImageFiles(context, directory)

    suspend fun readSubDirectoryImageFiles(context: Context, file: File) =
        cloud.zalneren.backup.restore.photos.ui.readSubDirectoryImageFiles(context, file)
}
