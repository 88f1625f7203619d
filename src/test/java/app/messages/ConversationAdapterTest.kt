package app.messages

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.sms.ui.ConversationViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SMS conversation preview (R2): updateItems, and the search boxes (H1) on its kind 5. */
@RunWith(RobolectricTestRunner::class)
class ConversationAdapterTest {
    private fun sms(body: String) = Massage("+100", body, 0L, 1, 0L, 0, null, null, 1, 0, 0)

    private fun adapter() = ConversationAdapter(Robolectric.buildActivity(ConversationViewActivity::class.java).get())

    @Test
    fun updateItemsReportsTheEditsThatTurnTheShownListIntoTheNewOne() {
        val adapter = adapter()
        val (a, b, c, d, e) = listOf("a", "b", "c", "d", "e").map { sms(it) }
        adapter.updateItems(listOf(a, b, c, d))
        val shown = ArrayList<Any?>(adapter.items)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) = repeat(count) { shown.add(start, null) }
            override fun onItemRangeRemoved(start: Int, count: Int) = repeat(count) { shown.removeAt(start) }
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) { shown.add(to, shown.removeAt(from)) }
        })

        adapter.updateItems(listOf(d, a, e, c))

        assertEquals(listOf(d, a, e, c), adapter.items)
        assertEquals(listOf(d, a, null, c), shown)
    }

    @Test
    fun searchKeepsMatchingConversationsAndMessagesAndAnEmptyQueryShowsAll() {
        val adapter = adapter()
        val hello = ConversationItem(Pair("+100", listOf(sms("hi"))))
        val other = ConversationItem(Pair("+200", listOf(sms("x"))))
        val message = sms("Say HELLO")
        adapter.updateItems(listOf(hello, other, message))

        filter(adapter, "100")
        assertEquals(listOf(hello), adapter.items)
        filter(adapter, "hello")
        assertEquals(listOf(message), adapter.items)
        filter(adapter, "")
        assertEquals(listOf(hello, other, message), adapter.items)
    }

    private fun filter(adapter: ConversationAdapter, query: String) {
        var done = false
        adapter.filter.filter(query) { done = true }
        val end = System.currentTimeMillis() + 120_000
        while (!done) {
            check(System.currentTimeMillis() < end) { "timed out filtering for $query" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
