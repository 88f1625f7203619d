package cloud.zalneren.backup.restore.photos

import android.app.Dialog
import android.content.Context
import android.os.Environment
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.photos.ui.AllImageFilesDirectoriesActivity
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.utils.common.common_ads
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * F1: image folders listed, one opened, two of its images selected and kept for the backup, which
 * opens BackupActivity; two loose images selected on the folder screen and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class F1PhotosTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun work() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun clear() {
        common_ads.imagePathsList.clear()
        common_ads.allImagePathsList.clear()
        common_ads.isLongPress = false
    }

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Each tap shows the loading dialog, which blocks the screen until the tap's PathsWorkerClass
     * run (on a worker thread, clearing the staged paths) is done; only then can the person go on.
     */
    private fun pathsWorkDone() = waitUntil {
        WorkManager.getInstance(context).getWorkInfosByTag("IMAGE PATHS").get().all { it.state.isFinished }
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun image(dir: File, name: String, time: Long) =
        File(dir, name).apply { parentFile!!.mkdirs(); writeText(name); setLastModified(time) }

    @Test
    fun folderImagesSelectedForBackupAndLooseImagesDeleted() {
        val root = Environment.getExternalStorageDirectory()
        val camera = File(root, "Camera")
        val a = image(camera, "a.jpg", 3000)
        val b = image(camera, "b.jpg", 2000)
        val c = image(camera, "c.jpg", 1000)
        camera.setLastModified(5000)
        val x = image(root, "x.jpg", 4000)
        val y = image(root, "y.jpg", 900)
        val z = image(root, "z.jpg", 800)

        val folders = Robolectric.buildActivity(AllImageFilesDirectoriesActivity::class.java).setup().get()
        val rows = folders.binding.rvDirectories
        waitUntil { rows.adapter?.itemCount == 4 }
        val names = AllImageFilesDirectoriesActivity.adapter!!.items.map { it.name }
        assertEquals(setOf("Camera", "x.jpg", "y.jpg", "z.jpg"), names.toSet())

        // Open the folder and pick two of its images.
        row(rows, names.indexOf("Camera")).performClick()
        val opened = shadowOf(folders).nextStartedActivity
        assertEquals(camera.path, opened.getStringExtra("path"))
        val grid = Robolectric.buildActivity(MediaImagesActivity::class.java, opened).setup().get()
        val cells = grid.binding.rvImages
        waitUntil { cells.adapter?.itemCount == 4 }
        val paths = grid.adapter.fileLists.map { it.path.toString() }
        row(cells, paths.indexOf(a.path)).performLongClick()
        row(cells, paths.indexOf(b.path)).performClick()
        assertEquals(setOf(a.path, b.path), grid.adapter.getSelectedItems().map { it.path.toString() }.toSet())
        pathsWorkDone()
        grid.binding.btnBack.performClick()
        waitUntil { grid.isFinishing }
        assertEquals(setOf(a.path, b.path), common_ads.allImagePathsList.map { it.subtitle }.toSet())

        // Backup: the summary dialog's proceed button opens BackupActivity with the two images.
        folders.binding.btnBackup.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk)?.isShown == true }
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.btnOk).performClick()
        waitUntil { shadowOf(folders).peekNextStartedActivity() != null }
        assertEquals(BackupActivity::class.java.name, shadowOf(folders).nextStartedActivity.component!!.className)
        assertEquals(setOf(a.path, b.path), common_ads.allImagePathsList.map { it.subtitle }.toSet())

        // Delete: two loose images chosen on the folder screen go, the rest stays.
        common_ads.isLongPress = false
        row(rows, names.indexOf("x.jpg")).performLongClick()
        row(rows, names.indexOf("y.jpg")).performClick()
        pathsWorkDone()
        folders.binding.btnDelete.performClick()
        folders.deleteDialogBinding.okButton.performClick()
        waitUntil { !x.exists() && !y.exists() }
        assertTrue(z.exists())
        assertTrue(a.exists() && b.exists() && c.exists())
        assertFalse(x.exists())
    }

    @Test
    fun aFewHundredSelectedImagesDeleted() {
        val root = Environment.getExternalStorageDirectory()
        val images = (1..300).map { image(root, "holiday-photo-$it.jpg", it * 1000L) }
        val folders = Robolectric.buildActivity(AllImageFilesDirectoriesActivity::class.java).setup().get()
        waitUntil { folders.binding.rvDirectories.adapter?.itemCount == 300 }
        folders.binding.selection.performClick()
        pathsWorkDone()
        folders.binding.btnDelete.performClick()
        folders.deleteDialogBinding.okButton.performClick()
        waitUntil { images.none { it.exists() } }
    }
}
