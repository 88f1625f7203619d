/*
 * Builds, as a coroutine body, the menu item states for the image files directly inside one
 * directory: a placeholder item first, then one item per visible image, sorted with
 * SortComparator(14) and capped as noted below. create copies count, context and directory into a
 * new instance for the completion, and invoke runs that copy with Unit. Nothing suspends, so the
 * list is returned directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cloud.zalneren.backup.restore.photos.ui

import android.content.Context
import android.util.Log

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.documents.SortComparator

import java.io.File

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

internal class ReadSubDirectoryImageFilesBlock(
    private val count: Int,
    private val context: Context,
    private val directory: File,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        return ReadSubDirectoryImageFilesBlock(
            this.count,
            context,
            directory,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(
            p1,
            p2
        ) as ReadSubDirectoryImageFilesBlock).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val list: ArrayList<MenuItemState> = ArrayList<MenuItemState>()
        // The placeholder goes in first, so the result holds one item even when the directory has
        // no images.
        list.add(
            MenuItemState(
                "",
                "dummy",
                "directory3",
                false
            )
        )

        // listFiles gives null for a missing or unreadable directory, and that ends as an empty
        // sequence. The sequence is lazy, so filtering and sorting run again for count() and again
        // for the loop.
        val imageFilesSequence = directory.listFiles()?.asSequence()
            ?.filter { file ->
                ImageFileUtils.isImageFile(
                    context,
                    file
                ) && !file.isHidden
            }
            ?.sortedWith(SortComparator(14)) ?: emptySequence<File>()

        // Directories with more than seven images only show the first [count] of them
        val fileCount = imageFilesSequence.count()
        // For example, with count 3, ten images give three items, while seven images give all
        // seven.
        val shownFiles = if (fileCount > 7) imageFilesSequence.take(count) else imageFilesSequence
        for (file in shownFiles) {
            Log.d("files", file.name)
            Log.d("SubFilesPath", file.path)
            list.add(
                MenuItemState(
                    file.name,
                    file.path,
                    directory.name,
                    false
                )
            )
        }
        return list
    }
}
