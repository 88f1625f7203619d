/*
 * Turns taps on the audio screen's controls into actions on MediaAudioActivity and its
 * MediaListAdapter, keyed by the integer given when the listener is built. Selection changes go
 * through the adapter's item list and the shared common_ads.isLongPress flag, which the adapter's
 * tap handler reads to choose between selecting and opening. Each selection branch ends by syncing
 * the select-all label and checkbox. The other codes go back, schedule a delayed follow-up, or
 * start a coroutine that refreshes the selected items.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.framework.c_2
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Click handlers for the views of MediaAudioActivity, chosen by [action].
class MediaAudioClickListener(
    private val activity: MediaAudioActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.handleBack()
            }

            1 -> {
                val adapter = activity.adapter
                // Selection mode turns on when not every item was selected beforehand and off when
                // all were, so it matches the select-or-clear choice made next.
                adapter.setSelectionMode(!adapter.areAllSelected())
                // areAllSelected() is true only when every item is selected, so an all-selected
                // list is cleared and anything else is fully selected. An empty list takes the
                // else branch with nothing to mark.
                if (adapter.areAllSelected()) {
                    common_ads.isLongPress = false
                    adapter.clearSelection()
                } else {
                    common_ads.isLongPress = true
                    // getItems returns the adapter's own list, so replacing each entry with a
                    // selected copy changes the rows the adapter shows without building a new
                    // list.
                    val items = adapter.getItems()
                    for ((index, item) in items.withIndex()) {
                        items.set(index, FileListModel.copyAsSelected(item))
                        Log.d("MediaListViewHolder", "${index}all selection done")
                    }
                    adapter.c()
                    adapter.getActivity().updateSelection()
                }
                // The label and checkbox follow the state after the change; e.g. three items with
                // one selected all become selected, so the unselect text shows and the box is
                // checked.
                if (adapter.areAllSelected()) {
                    activity.binding.selectAllText.setText(activity.getString(R.string.unselect))
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectAllText.setText(activity.getString(R.string.select))
                    activity.binding.selectAllCheckBox.isChecked = false
                }
            }

            2 -> {
                val adapter = activity.adapter
                // Flips selection mode and mirrors it into the shared long-press flag. The label
                // and checkbox follow the new mode, and clearSelection then unmarks every item
                // whichever way the mode went.
                adapter.setSelectionMode(!adapter.getSelectionMode())
                common_ads.isLongPress = adapter.getSelectionMode()
                if (common_ads.isLongPress) {
                    activity.binding.selectAllText.setText(activity.getString(R.string.unselect))
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectAllText.setText(activity.getString(R.string.select))
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                activity.adapter.clearSelection()
            }

            // Does the same as action 2, for a second control.
            3 -> {
                val adapter = activity.adapter
                adapter.setSelectionMode(!adapter.getSelectionMode())
                common_ads.isLongPress = adapter.getSelectionMode()
                if (common_ads.isLongPress) {
                    activity.binding.selectAllText.setText(activity.getString(R.string.unselect))
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectAllText.setText(activity.getString(R.string.select))
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                activity.adapter.clearSelection()
            }

            4 -> {
                d_2.z(activity, activity.getString(R.string.preparing))
                c_2.n(activity, activity.getString(R.string.photoProceedInterstitalId))
                // OnCreate5Action1 runs after a fixed 2000 ms delay tied to this activity.
                runDelayed(activity, 2000L) { OnCreate5Action1(activity)() }
            }

            5 -> {
                // handleBack keeps the selection in the shared list and closes the screen.
                activity.handleBack()
            }

            else -> {
                d_2.z(activity, activity.getString(R.string.preparing))
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed; both callbacks passed are empty.
                activity.lifecycleScope.launch { activity.refreshSelectedItemsBlock(true, {}, {}) }
            }
        }
    }
}
