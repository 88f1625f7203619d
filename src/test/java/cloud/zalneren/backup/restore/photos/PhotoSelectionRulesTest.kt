package cloud.zalneren.backup.restore.photos

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.worker.DeletePhotosWorkerClass
import cloud.zalneren.backup.restore.photos.worker.PathsWorkerClass
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/** The photo workers the selection and delete steps of F1 rest on. */
@RunWith(RobolectricTestRunner::class)
class PhotoSelectionRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dir = Files.createTempDirectory("photos").toFile()

    @After
    fun clear() {
        common_ads.imagePathsList.clear()
        common_ads.allImagePathsList.clear()
        dir.deleteRecursively()
    }

    private fun image(folder: File, name: String) = File(folder, name).apply { parentFile!!.mkdirs(); writeText(name) }

    @Test
    fun deselectedFolderTakesItsImagesOutOfTheSelection() {
        val camera = File(dir, "Camera")
        val a = image(camera, "a.jpg")
        val b = image(camera, "b.png")
        val other = image(dir, "other.jpg")
        for (f in listOf(camera, a, b, other)) {
            common_ads.allImagePathsList.add(MenuItemState(f.name, f.path, f.path, f.isDirectory))
        }
        common_ads.imagePathsList.add(MenuItemState(camera.name, camera.path, camera.path, true))

        val result = runBlocking { TestListenableWorkerBuilder<PathsWorkerClass>(context).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(listOf(other.path), common_ads.allImagePathsList.map { it.subtitle })
        assertTrue(common_ads.imagePathsList.isEmpty())
    }

    @Test
    fun deleteWorkerRemovesExactlyTheListedFiles() {
        val a = image(dir, "a.jpg")
        val b = image(dir, "b.jpg")
        val kept = image(dir, "c.jpg")
        val listed = listOf(a, b).map { FileListModel(it.name, it.path, false, true, it.path, false, it.length(), it.lastModified(), 0) }
        val worker = TestListenableWorkerBuilder<DeletePhotosWorkerClass>(context)
            .setInputData(workDataOf("photosList" to DeletePhotosWorkerClass.listFile(context, Gson().toJson(listed))))
            .build()

        val result = runBlocking { worker.doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertFalse(a.exists())
        assertFalse(b.exists())
        assertTrue(kept.exists())
    }
}
