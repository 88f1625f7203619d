/*
 * Finds APK and archive files on disk by file-name suffix and turns them into MediaItem or
 * MenuItemState lists for the UI. The has* checks ask whether a directory holds such files. They
 * look one level deep on Android 10 and above and recurse below it. The list* methods read a
 * single directory sorted by name, while the collect* methods walk a whole tree breadth-first with
 * a queue. No state is kept, so each call reads the disk afresh.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import java.io.File
import java.util.LinkedList
import java.util.Locale

object ArchiveFiles {
    /**
     * Only the Locale.ROOT-lowercased suffix counts, so "App.APK" returns true and "app.apk.bak"
     * returns false.
     */
    fun isApkFile(context: Context, fileName: String): Boolean {
        return fileName.lowercase(Locale.ROOT).endsWith(".apk")
    }

    /**
     * Only the final suffix is tested, so "data.tar.gz" matches through ".gz" and "Photos.ZIP"
     * matches after lowercasing.
     */
    fun isArchiveFile(context: Context, fileName: String): Boolean {
        val name = fileName.lowercase(Locale.ROOT)
        return name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z") ||
                name.endsWith(".gz") || name.endsWith(".archive")
    }

    /**
     * Returns null when listFiles gives null (not a directory, or unreadable), otherwise whether
     * any entry matched. Callers compare with == true, so null counts as no. From Android 10 (Q)
     * only direct children are checked, so an APK inside a subfolder gives false. Below Q every
     * subdirectory is searched and any() stops at the first hit.
     */
    fun hasApkFiles(context: Context, file: File): Boolean? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file.listFiles()?.any {
                isApkFile(
                    context,
                    it.name
                )
            }
        } else {
            file.listFiles()?.any {
                if (it.isDirectory) {
                    hasApkFiles(context, it) == true
                } else {
                    isApkFile(
                        context,
                        it.name
                    )
                }
            }
        }
    }

    /**
     * Same rules as hasApkFiles but with the archive suffix test.
     */
    fun hasArchiveFiles(context: Context, file: File): Boolean? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file.listFiles()?.any {
                isArchiveFile(
                    context,
                    it.name
                )
            }
        } else {
            file.listFiles()?.any {
                if (it.isDirectory) {
                    hasArchiveFiles(context, it) == true
                } else {
                    isArchiveFile(
                        context,
                        it.name
                    )
                }
            }
        }
    }

    /**
     * Sorted by name with hidden entries dropped. A MediaItem with name, path, size and
     * modification time is appended for each APK file found directly in directoryFiles. Gives an
     * empty list if the directory can't be listed.
     */
    fun listApkFiles(context: Context, directoryFiles: File): ArrayList<MediaItem> {
        val directoryItems = arrayListOf<MediaItem>()
        val files = directoryFiles.listFiles()
        if (files != null) {
            // The sequence is lazy; the trailing toList() is what makes the map lambda run, so
            // without it nothing would be added.
            files.sortedBy { it.name }
                .asSequence()
                .filter { !it.isHidden }
                .map { file ->
                    if (file.isDirectory || isApkFile(
                            context,
                            file.name
                        )
                    ) {
                        // A directory reaches the recursive call only if it is non-empty and
                        // hasApkFiles is true, which from Android 10 means an APK sits directly in
                        // it.
                        if (file.isDirectory && !ImageFileUtils.isDirectoryEmpty(
                                context,
                                file
                            ) && hasApkFiles(context, file) == true
                        ) {
                            Log.d("files", "${file.name}${file.isDirectory}")
                            listApkFiles(context, File(file.path))
                        } else {
                            // A directory that fails the test above is added here only if its own
                            // name ends in .apk, for example "old.apk" with isDirectory true.
                            if (isApkFile(context, file.name)) {
                                Log.d("files", "${file.name}${file.isDirectory}")

                                Log.d("directoryFilesPath", file.path)

                                directoryItems.add(
                                    MediaItem(
                                        file.name.toString(), file.path.toString(),
                                        file.isDirectory, false, "", false, file.length(),file.lastModified(),0
                                    )
                                )
                            }
                        }
                    }
                }.toList()
        }
        return directoryItems
    }

    /**
     * Mirror of listApkFiles using the archive checks, with the same sorting, hidden filtering and
     * empty result for an unlistable directory.
     */
    fun listArchiveFiles(context: Context, directoryFiles: File): ArrayList<MediaItem> {
        val directoryItems = arrayListOf<MediaItem>()
        val files = directoryFiles.listFiles()
        if (files != null) {
            files.sortedBy { it.name }
                .asSequence()
                .filter { !it.isHidden }
                .map { file ->
                    if (file.isDirectory || isArchiveFile(
                            context,
                            file.name
                        )
                    ) {
                        if (file.isDirectory && !ImageFileUtils.isDirectoryEmpty(
                                context,
                                file
                            ) && hasArchiveFiles(context, file) == true
                        ) {
                            Log.d("files", "${file.name}${file.isDirectory}")
                            listArchiveFiles(context, File(file.path))
                        } else {
                            if (isArchiveFile(context, file.name)) {
                                Log.d("files", "${file.name}${file.isDirectory}")

                                Log.d("directoryFilesPath", file.path)

                                directoryItems.add(
                                    MediaItem(
                                        file.name.toString(), file.path.toString(),
                                        file.isDirectory, false, "", false, file.length(),file.lastModified(),0
                                    )
                                )
                            }
                        }
                    }
                }.toList()
        }
        return directoryItems
    }

    fun listExternalArchives(context: Context, externalFiles: File): ArrayList<MediaItem> {
        val mediaItems = ArrayList<MediaItem>()
        val rootDirectory = Environment.getExternalStorageDirectory()!!
        // The walk is lazy and never iterated, so the list stays empty
        rootDirectory.walk()
        if (mediaItems.size>1) {
            mediaItems.sortBy { it.subTitle!!.lowercase().contains("/emulated") }
        }
        return mediaItems
    }

    /**
     * Breadth-first walk using a LinkedList as a FIFO queue. Results come grouped by depth, so
     * root-level APKs precede deeper ones, and each entry carries the root folder's name rather
     * than its own parent's.
     */
    fun collectApkFiles(context: Context, externalFiles: File): ArrayList<MenuItemState> {
        val childEntries = arrayListOf<MenuItemState>()
        val directoryFiles = LinkedList<File>()
        directoryFiles.add(externalFiles)
        while (!directoryFiles.isEmpty()) {
            // The loop guard makes poll non-null. A directory whose listFiles is null just
            // contributes nothing.
            val child = directoryFiles.poll()
            val childFiles = child?.listFiles()?.sortedBy { it.name }
                ?.asSequence()
            // Hidden directories are filtered out before the directory check, so nothing under
            // them is visited; toList() forces the lazy sequence to run.
            childFiles?.filter { !it.isHidden }
                ?.map { file ->
                    if (file.isDirectory) {
                        // Every non-empty directory is queued, so APKs at any depth are reached.
                        if (!ImageFileUtils.isDirectoryEmpty(
                                context,
                                file
                            )
                        ) {
                            directoryFiles.add(file)
                        }
                    } else {
                        if (isApkFile(context, file.name)) {
                            childEntries.add(
                                MenuItemState(
                                    file.name.toString(), file.path.toString(),
                                    externalFiles.name, false
                                )
                            )
                        }
                    }
                }?.toList()
        }
        return childEntries
    }

    /**
     * Same walk as collectApkFiles, keeping archive names: a root holding a.zip and sub/b.rar
     * yields a.zip then b.rar, both tagged with the root's name.
     */
    fun collectArchiveFiles(context: Context, externalFiles: File): ArrayList<MenuItemState> {
        val childEntries = arrayListOf<MenuItemState>()
        val directoryFiles = LinkedList<File>()
        directoryFiles.add(externalFiles)
        while (!directoryFiles.isEmpty()) {
            val child = directoryFiles.poll()
            val childFiles = child?.listFiles()?.sortedBy { it.name }
                ?.asSequence()
            childFiles?.filter { !it.isHidden }
                ?.map { file ->
                    if (file.isDirectory) {
                        if (!ImageFileUtils.isDirectoryEmpty(
                                context,
                                file
                            )
                        ) {
                            directoryFiles.add(file)
                        }
                    } else {
                        if (isArchiveFile(context, file.name)) {
                            childEntries.add(
                                MenuItemState(
                                    file.name.toString(), file.path.toString(),
                                    externalFiles.name, false
                                )
                            )
                        }
                    }
                }?.toList()
        }
        return childEntries
    }

    /**
     * Returns the fixed "dummy" entry at index 0, then at most seven archives from externalFiles,
     * so the size is between 1 and 8.
     */
    fun listSubdirectoryArchives(context: Context,externalFiles: File): ArrayList<MenuItemState> {
        val dummy = MenuItemState("", "dummy", "directory3", false)
        val mediaItems = arrayListOf<MenuItemState>()

        // Only direct children are scanned, unsorted and including hidden ones. A directory that
        // cannot be listed gives no entries.
        val childEntries = externalFiles.listFiles().let {
            it?.asSequence()
                ?.filter { file -> isArchiveFile(context, file.name) }.orEmpty()
                .map { file ->
                    file
                }
        }

        mediaItems.add(dummy)
        // take(7) stops the lazy sequence after seven matches, so later children are never
        // name-tested.
        childEntries.take(7).forEach { file ->
            Log.d("files", file.name + file.isDirectory)
            Log.d("SubFilesPath", file.path)
            mediaItems.add(
                MenuItemState(
                    file.name.toString(), file.path.toString(),
                    externalFiles.name, false
                )
            )
        }

        return mediaItems
    }


}
