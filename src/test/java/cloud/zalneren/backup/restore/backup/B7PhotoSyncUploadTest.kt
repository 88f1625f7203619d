package cloud.zalneren.backup.restore.backup

import android.content.Intent
import android.graphics.Bitmap
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.PathPreferences
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** B7: a new photo path handed to the backup service, as NewImageAction hands it, is uploaded. */
@RunWith(RobolectricTestRunner::class)
class B7PhotoSyncUploadTest {
    private val rig = BackupRig()
    private val context = rig.context

    @After
    fun close() = rig.close()

    @Test
    fun newImagePathIsUploadedUnderItsFolder() {
        val camera = File(System.getProperty("java.io.tmpdir"), "b-seven/storage/emulated/0/DCIM/Camera")
        camera.deleteRecursively()
        camera.mkdirs()
        val photo = File(camera, "IMG_1.jpg")
        photo.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // What NewImageAction does with the path the image observer found.
        PathPreferences.saveFinalPaths(context, arrayListOf(MenuItemState(photo.path, photo.path, photo.path, false)))

        val intent = Intent(context, BackupBackgroundService::class.java).setAction("turnImageSyncOn")
        val service = Robolectric.buildService(BackupBackgroundService::class.java, intent).create().startCommand(0, 1).get()
        rig.await("the upload") { shadowOf(service).isStoppedBySelf }

        val files = rig.driveFiles(context.getString(R.string.photos), "DCIM/Camera")
        assertEquals(setOf("IMG_1.jpg"), files.keys)
        assertArrayEquals(photo.readBytes(), files.values.single())
    }
}
