package cloud.zalneren.backup.restore.shell

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.findFolderId
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.base.ui.MainActivity
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import localdrive.DriveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** S4: connecting from the main screen signs in and makes the app's folder on Drive; disconnecting signs out. */
@RunWith(RobolectricTestRunner::class)
class S4ConnectDriveTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()
    private lateinit var server: DriveServer

    @Before
    fun start() {
        server = DriveServer(Files.createTempDirectory("drive").toFile())
        System.setProperty("drive.rootUrl", server.rootUrl())
    }

    @After
    fun stop() {
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        System.clearProperty("drive.rootUrl")
        server.close()
    }

    @Test
    fun connectMakesTheAppFolderAndDisconnectSignsOut() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.btnConnection.performClick()
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "tester@example.com"))
        val appName = app.getString(R.string.app_name)
        val end = System.currentTimeMillis() + 120_000
        while (app.findFolderId(appName) == "0" && System.currentTimeMillis() < end) { idle(1); Thread.sleep(100) }
        assertFalse(app.findFolderId(appName) == "0")
        assertTrue(main.binding.btnGoogleDrive.isChecked)
        assertEquals(app.getString(R.string.disconnectDrive), main.binding.tvGoogleDrive.text.toString())

        main.binding.btnConnection.performClick()
        idle(1)
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
        assertFalse(main.binding.btnGoogleDrive.isChecked)
    }

    /** Drive answers that the scope is not granted yet: the screen asks for consent (code 2) and, granted, makes the folder. */
    @Test(timeout = 120000)
    fun connectAsksForDriveConsentThenMakesTheAppFolder() {
        GoogleAuthUtil.setConsentDue("consent@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.btnConnection.performClick()
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "consent@example.com"))
        var consent = shadowOf(main).nextStartedActivityForResult
        var end = System.currentTimeMillis() + 120_000
        while (consent == null && System.currentTimeMillis() < end) { idle(1); Thread.sleep(100); consent = shadowOf(main).nextStartedActivityForResult }
        assertEquals(2, consent.requestCode)
        val appName = app.getString(R.string.app_name)
        assertEquals("0", app.findFolderId(appName))

        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null)
        end = System.currentTimeMillis() + 120_000
        while (app.findFolderId(appName) == "0" && System.currentTimeMillis() < end) { idle(1); Thread.sleep(100) }
        assertFalse(app.findFolderId(appName) == "0")
        assertTrue(main.binding.btnGoogleDrive.isChecked)
    }
}
