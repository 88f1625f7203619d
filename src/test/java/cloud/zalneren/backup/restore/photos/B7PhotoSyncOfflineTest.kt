package cloud.zalneren.backup.restore.photos

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.backup.service.AutoImageUploaderBackgroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** B7: photo sync started (for the foreground) with no network still enters the foreground, then stops. */
@RunWith(RobolectricTestRunner::class)
class B7PhotoSyncOfflineTest {
    @Test(timeout = 60_000)
    fun turnOnOfflineEntersTheForegroundAndStops() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val cm = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())

        val service = Robolectric.buildService(AutoImageUploaderBackgroundService::class.java, Intent().setAction("turnOn"))
            .create().startCommand(0, 1).get()
        // its notification id: the foreground was entered before the service stopped
        assertEquals(6, shadowOf(service).lastForegroundNotificationId)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
