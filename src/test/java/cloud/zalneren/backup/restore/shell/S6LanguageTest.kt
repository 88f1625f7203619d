package cloud.zalneren.backup.restore.shell

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.MainApp
import cloud.zalneren.backup.restore.setting.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** S6: a language picked from the list is stored and the screen comes back in it. */
@RunWith(RobolectricTestRunner::class)
class S6LanguageTest {
    private val app = ApplicationProvider.getApplicationContext<MainApp>()

    @Test
    fun pickedLanguageIsStoredAndApplied() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = controller.get()
        settings.findViewById<View>(R.id.btn_setLanguage).performClick()
        idle(1)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvLanguageList)
        // The search box widens again when a character is deleted: "nish" keeps 3, "ish" 7.
        val search = ShadowDialog.getLatestDialog().findViewById<SearchView>(R.id.searchView)
        val all = list.adapter!!.itemCount
        for ((query, count) in listOf("nish" to 3, "ish" to 7, "" to all)) {
            search.setQuery(query, false)
            val end = System.currentTimeMillis() + 120_000
            while (list.adapter!!.itemCount != count && System.currentTimeMillis() < end) { idle(0); Thread.sleep(20) }
            assertEquals(count, list.adapter!!.itemCount)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        val french = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_Name).text == "French" }
        french.performClick()
        idle(1)

        assertEquals("fr", app.getSharedPreferences("local_pref", 0).getString("local", ""))
        val recreated = controller.recreate().get()
        assertEquals("fr", recreated.resources.configuration.locales[0].language)
        assertEquals("French", recreated.findViewById<TextView>(R.id.tv_SelectedLanguage).text.toString())
    }
}
