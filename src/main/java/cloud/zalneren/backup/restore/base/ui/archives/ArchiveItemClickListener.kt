/*
 * Handles taps for one control of MediaArchieveActivity, chosen by the actionId fixed at
 * construction. Most actions read and write the activity's adapter together with the shared
 * common_ads state. Selection mode is mirrored into common_ads.isLongPress, selected paths live in
 * imagePathsList and the full path list in allImagePathsList. After a selection change the label
 * text and toggle are set to match. Longer work goes to a delayed action or to a coroutine on the
 * activity's lifecycleScope, which is cancelled when the activity is destroyed.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.util.Log
import android.view.View
import android.widget.ToggleButton
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.framework.c_2
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import cloud.zalneren.backup.restore.utils.FormatsBottomSheet
import cloud.zalneren.backup.restore.utils.SortBottomSheet
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import com.bumptech.glide.d_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArchiveItemClickListener (
    private val activity:MediaArchieveActivity,
    private val actionId:Int,
): View.OnClickListener{
    override fun onClick(v: View?) {
        // Values 0 and 5 both go back, 2 and 3 run identical code, 7 opens the formats sheet and
        // any unlisted value, such as 8 or -1, opens the sort sheet.
        when (actionId) {
                0 -> {
                    activity.handleBack()
                }

                1 -> {
                    // Selection mode is set inside each branch of the all-selected check, so the
                    // check sees the adapter before the change.
                    if (activity.adapter.areAllSelected()) {
                        activity.adapter.selectionMode = false
                        common_ads.isLongPress = false

                        // Each selected entry is removed from allImagePathsList by subtitle. For a
                        // dismissable one the subtitle is also walked as a directory, so a folder
                        // holding a.zip and sub/b.rar drops three paths.
                        common_ads.imagePathsList.forEach {
                            if (it.dismissable) {
                                common_ads.allImagePathsList.removeAll { path -> path.subtitle == it.subtitle }

                                val files =
                                    ArchiveFiles.collectArchiveFiles(
                                        activity,
                                        File(it.subtitle.toString())
                                    )
                                for (file in files) {
                                    common_ads.allImagePathsList.removeAll { path -> path.subtitle == file.subtitle }
                                }
                            } else {
                                common_ads.allImagePathsList.removeAll { path -> path.subtitle == it.subtitle }
                            }
                        }
                        if (!common_ads.imagePathsList.isEmpty())
                            common_ads.imagePathsList.clear()

                        activity.adapter.clearSelection()
                    } else {
                        activity.adapter.selectionMode = true
                        common_ads.isLongPress = true
                        // Every displayed item is replaced in place with a selected copy;
                        // notifyDataSetChanged redraws all rows since no per-item change is
                        // reported.
                        activity.adapter.displayedFiles.forEachIndexed { index, item ->
                            activity.adapter.displayedFiles[index] = MediaItem.copyAsSelected(item)
                            Log.d("MediaListViewHolder", "$index" + "all selection done")
                        }

                        activity.adapter.notifyDataSetChanged()
                        activity.adapter.activity.updateSelection()
                    }

                    // Checked after either branch, so the label reads unselect only when the
                    // adapter now reports everything selected.
                    if(activity.adapter.areAllSelected()){
                        activity.binding.valueText.text = activity.getString(R.string.unselect)
                        (activity.binding.toggle as ToggleButton).isChecked = true
                    }
                    else{
                        activity.binding.valueText.text = activity.getString(R.string.select)
                        (activity.binding.toggle as ToggleButton).isChecked = false
                    }
                }

                2 -> {
                    // Flips selection mode and copies it to the shared flag. The label shows
                    // unselect while the mode is on, and clearSelection runs either way, dropping
                    // earlier picks.
                    activity.adapter.selectionMode = !activity.adapter.selectionMode
                    common_ads.isLongPress = activity.adapter.selectionMode

                    if (common_ads.isLongPress == true) {
                        activity.binding.valueText.text = activity.getString(R.string.unselect)
                        (activity.binding.toggle as ToggleButton).isChecked = true
                    } else {
                        activity.binding.valueText.text = activity.getString(R.string.select)
                        (activity.binding.toggle as ToggleButton).isChecked = false
                    }
                    activity.adapter.clearSelection()
                }

                3 -> {
                    activity.adapter.selectionMode = !activity.adapter.selectionMode
                    common_ads.isLongPress = activity.adapter.selectionMode

                    if (common_ads.isLongPress == true) {
                        activity.binding.valueText.text = activity.getString(R.string.unselect)
                        (activity.binding.toggle as ToggleButton).isChecked = true
                    } else {
                        activity.binding.valueText.text = activity.getString(R.string.select)
                        (activity.binding.toggle as ToggleButton).isChecked = false
                    }
                    activity.adapter.clearSelection()
                }

                4 -> {
                    d_2.z(activity, activity.getString(R.string.preparing))
                    c_2.n(activity, activity.getString(R.string.photoProceedInterstitalId))
                    // ArchiveSelectionAction is handed to runDelayed with a
                    // 2000 ms delay.
                    activity.runDelayed(2000L, ArchiveSelectionAction(activity))
                }

                5 -> {
                    activity.handleBack()
                    // handleBack runs first on the click thread, then handleBackTask runs on the
                    // IO dispatcher.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.handleBackTask()
                    }
                }

                6 -> {
                    d_2.z(activity, activity.getString(R.string.preparing))
                    // Both callbacks handed to RefreshSelectedItemsCoroutine have empty bodies.
                    // The launch uses lifecycleScope's default main dispatcher.
                    val refreshFilterA: () -> Unit = { }
                    val refreshFilterB: () -> Unit = { }
                    activity.lifecycleScope.launch {
                        RefreshSelectedItemsCoroutine(activity, true, refreshFilterB, refreshFilterA).run()
                    }
                }

                7 -> {
                    // Each tap creates a new sheet; the tag names it in the fragment manager.
                    FormatsBottomSheet(activity)
                        .show(
                            activity.supportFragmentManager,
                            "BottomSheetFormatsDialogFragment"
                        )
                }

                else -> {
                    SortBottomSheet(activity)
                        .show(
                            activity.supportFragmentManager,
                            "BottomSheetSortbyDialogFragment"
                        )
                }

        }
    }
}
