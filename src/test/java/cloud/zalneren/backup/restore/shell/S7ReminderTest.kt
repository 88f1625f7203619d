package cloud.zalneren.backup.restore.shell

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.setting.ReminderWorkerClass
import cloud.zalneren.backup.restore.setting.SettingsActivity
import cloud.zalneren.backup.restore.utils.Common
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.TimeUnit

/** S7: a weekly reminder becomes periodic work, whose worker posts the reminder notification. */
@RunWith(RobolectricTestRunner::class)
class S7ReminderTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(
        app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
    )

    @After
    fun forgetInterval() {
        Common.repeatInterval = ""
        Common.isWeekly = false
    }

    @Test
    fun weeklyReminderIsScheduledAndNotifies() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<RadioButton>(R.id.rdWeekly).performClick()
        idle(1)
        val prefs = app.getSharedPreferences("ReminderDetails", Context.MODE_PRIVATE)
        assertEquals("168", prefs.getString("ReminderDuration", ""))
        val id = UUID.fromString(prefs.getString("ReminderId", ""))
        val work = WorkManager.getInstance(app).getWorkInfoById(id).get()!!
        assertEquals(TimeUnit.HOURS.toMillis(168), work.periodicityInfo!!.repeatIntervalMillis)

        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(id)
        idle(1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "Backup Reminder" })

        // Opening the settings again reschedules the reminder in place of the first one.
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        idle(1)
        val reminders = WorkManager.getInstance(app).getWorkInfosByTag(ReminderWorkerClass::class.java.name).get()
        assertEquals(WorkInfo.State.CANCELLED, reminders.single { it.id == id }.state)
        assertEquals(1, reminders.count { it.state == WorkInfo.State.ENQUEUED })
    }
}
