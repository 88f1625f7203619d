package app.messages

import android.view.View
import cloud.zalneren.backup.restore.utils.common.common_ads

/**
 * A long press on a conversation card turns on the long-press state; leaving the screen clears
 * it again.
 */
class ItemLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        common_ads.isLongPress = true
        return true
    }
}
