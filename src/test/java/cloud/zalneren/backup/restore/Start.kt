package cloud.zalneren.backup.restore

import cloud.zalneren.backup.restore.base.ui.SplashActivity
import cloud.zalneren.backup.restore.shell.idle
import cloud.zalneren.backup.restore.shell.screen
import localdrive.DriveServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/**
 * The README's start command (`mvn -B -q test -Dtest=Start`): Robolectric, as host, starts the
 * app the way Android does (the Application MainApp, then the launcher SplashActivity) with the
 * stand-ins of stubs/ and the local Drive server, lets the splash run, and prints the screen it
 * reaches.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        DriveServer(Files.createTempDirectory("drive").toFile()).use { server ->
            System.setProperty("drive.rootUrl", server.rootUrl())
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            idle(10)
            println(screen(splash))
        }
    }
}
