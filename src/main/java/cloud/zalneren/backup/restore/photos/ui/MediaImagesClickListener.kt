/*
 * Dispatches taps on the media screen's controls, choosing the action from the mode given at
 * construction. Modes 2 and 3 flip the adapter's longPress flag, mirror it into
 * common_ads.isLongPress, relabel the select button, set the select-all checkbox and clear the
 * selection. The other modes go back, toggle selection mode, refresh the photos after a delay, go
 * back and then open the categories, or refresh the selected items.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaImagesClickListener(
    private val activity: MediaImagesActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.handleBack()
            }
            1 -> {
                // Runs on the main dispatcher in the activity's lifecycle scope, so it can touch
                // views and is cancelled along with the activity.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.toggleSelectionMode()
                }
            }
            2 -> {
                activity.adapter.longPress = !activity.adapter.longPress
                common_ads.isLongPress = activity.adapter.longPress
                // The checkbox follows the new flag: entering long-press mode checks select-all,
                // and leaving it unchecks it.
                if (common_ads.isLongPress) {
                    activity.binding.selectButton.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectButton.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                // Runs after the labels are set, so toggling either way leaves no item selected
                // and redraws every row with the new marker state.
                activity.adapter.clearSelection()
            }
            3 -> {
                activity.adapter.longPress = !activity.adapter.longPress
                common_ads.isLongPress = activity.adapter.longPress
                if (common_ads.isLongPress) {
                    activity.binding.selectButton.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectButton.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                activity.adapter.clearSelection()
            }
            4 -> {
                com.bumptech.glide.d_2.z(activity, activity.getString(R.string.preparing))
                androidx.sqlite.db.framework.c_2.n(activity, activity.getString(R.string.photoProceedInterstitalId))
                // RefreshPhotosAction runs 2000 ms after the tap.
                activity.runDelayed(2000) {
                    RefreshPhotosAction(activity)()
                }
            }
            5 -> {
                activity.handleBack()
                // handleBack runs first on the main thread. OpenCategoriesAction then runs on the IO
                // dispatcher, so it must not touch views directly.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    OpenCategoriesAction(activity).run()
                }
            }
            else -> {
                com.bumptech.glide.d_2.z(activity, activity.getString(R.string.preparing))
                // launches its own coroutine on the activity's scope
                activity.refreshSelectedItems(true, NoOpActionOne, NoOpActionTwo)
            }
        }
    }
}
