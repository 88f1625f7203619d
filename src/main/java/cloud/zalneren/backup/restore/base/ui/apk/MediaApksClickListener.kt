/*
 * Handles clicks on the APK media screen, with the action code fixed at construction choosing one
 * branch per click. Every branch works through the given activity, its adapter and binding, and
 * the shared lists and flags in common_ads, so state left by one click is seen by later clicks.
 * The selection branches keep the label text and toggle check in step with the adapter's mode. The
 * background branches run work on Dispatchers.IO and switch to Main before touching views or
 * showing dialogs.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import android.util.Log
import android.view.View
import android.widget.ToggleButton

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles
import cloud.zalneren.backup.restore.photos.ui.MediaItem
import cloud.zalneren.backup.restore.utils.FormatsBottomSheet
import cloud.zalneren.backup.restore.utils.SortBottomSheet
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog

import com.bumptech.glide.d_2

import java.io.File

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance serves one action code; codes 0 through 7 have their own branch and any other
 * value opens the sort sheet.
 */
class MediaApksClickListener(
    private val activity: MediaApksActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * The clicked view is never read; only action decides what runs.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.handleBack()
            }

            // Select-all toggle. It flips the mode first, then branches on the adapter's state. If
            // everything is selected, this screen's picks are dropped. Otherwise every displayed item
            // is marked.
            1 -> {
                // Select or unselect all items
                activity.adapter.selectionMode = !activity.adapter.isAllSelected
                if (activity.adapter.isAllSelected) {
                    common_ads.isLongPress = false
                    common_ads.isLongPress = false

                    // A dismissable pick loses its own entry in allImagePathsList, along with
                    // every APK that collectApkFiles finds under its subtitle path; any other pick
                    // loses only its own entry. For example, a dismissable /a holding /a/x.apk
                    // removes the entries for both /a and /a/x.apk.
                    for (baseModel in common_ads.imagePathsList) {
                        if (baseModel.dismissable) {
                            // removeAll drops every entry whose subtitle matches, so duplicates of
                            // one path all go.
                            common_ads.allImagePathsList.removeAll { it.subtitle == (baseModel).subtitle }
                            val listFiles= ArchiveFiles.collectApkFiles(activity, File("${baseModel.subtitle}"))

                            for (b in listFiles){
                                common_ads.allImagePathsList.removeAll { it.subtitle == b.subtitle }
                            }

                        } else {
                            common_ads.allImagePathsList.removeAll { it.subtitle == (baseModel).subtitle }
                        }
                    }

                    // Clearing happens only after the loop above, because that loop iterates
                    // imagePathsList to know what to remove.
                    if (common_ads.imagePathsList.isNotEmpty()) {
                        common_ads.imagePathsList.clear()
                    }

                    activity.adapter.clearSelection()
                } else {
                    common_ads.isLongPress = true
                    // Each element is replaced in place with a selected copy rather than added or
                    // removed, so the list size stays fixed while it is iterated.
                    for ((index, item) in activity.adapter.displayedFiles.withIndex()) {
                        activity.adapter.displayedFiles[index] = MediaItem.copyAsSelected(item)
                        Log.d("MediaListViewHolder", "$index" + "all selection done")
                    }
                    // Every position changed, so the whole list is redrawn before the activity
                    // refreshes its selection state.
                    activity.adapter.notifyDataSetChanged()
                    activity.adapter.activity.updateSelection()
                }
                // The label and toggle follow the selection after the change. Everything selected
                // shows the unselect text with the toggle checked.
                if (activity.adapter.isAllSelected) {
//                  unSelect
                    activity.binding.valueText.text = activity.getString(R.string.unselect)
                    (activity.binding.toggle as ToggleButton).isChecked = true
                } else {
//                   select
                    activity.binding.valueText.text = activity.getString(R.string.select)
                    (activity.binding.toggle as ToggleButton).isChecked = false
                }

            }

            // Actions 2 and 3 run the same steps: flip selectionMode, copy it into
            // common_ads.isLongPress, set the label and toggle from it, then clear the selection.
            2 -> {
                //toggle
                activity.adapter.selectionMode = !activity.adapter.selectionMode
                common_ads.isLongPress = activity.adapter.selectionMode
                if (common_ads.isLongPress) {
//                  unSelect
                    activity.binding.valueText.text = activity.getString(R.string.unselect)
                    (activity.binding.toggle as ToggleButton).isChecked = true
                } else {
//                   select
                    activity.binding.valueText.text = activity.getString(R.string.select)
                    (activity.binding.toggle as ToggleButton).isChecked = false
                }
                // This runs whether selection mode was just entered or left, so either way the
                // adapter starts with no picks.
                activity.adapter.clearSelection()

            }

            3 -> {
                //toggle
                activity.adapter.selectionMode = !activity.adapter.selectionMode
                common_ads.isLongPress = activity.adapter.selectionMode
                if (common_ads.isLongPress) {
//                  unSelect
                    activity.binding.valueText.text = activity.getString(R.string.unselect)
                    (activity.binding.toggle as ToggleButton).isChecked = true
                } else {
//                   select
                    activity.binding.valueText.text = activity.getString(R.string.select)
                    (activity.binding.toggle as ToggleButton).isChecked = false
                }
                activity.adapter.clearSelection()
            }

            4 -> {
                // Show the progress message while the Interstitial Ad is loading
                d_2.z(activity, activity.getString(R.string.preparing))

                androidx.sqlite.db.framework.c_2.n(activity, activity.getString(R.string.photoProceedInterstitalId))
                // MediaApksOnCreate5Action runs on the activity after a fixed 2000 ms delay.
                activity.runDelayed(2000L) {
                    MediaApksOnCreate5Action(activity)()
                }
            }

            5 -> {
                activity.handleBack()
                // handleBack has already run on the main thread; openCategories then runs on IO in
                // lifecycleScope, so it is cancelled if the activity's lifecycle is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    openCategories(activity)
                }
            }

            6 -> {
                // Show the progress dialog immediately before starting the background work
                d_2.z(activity, activity.getString(R.string.preparing))
                val runnable1: () -> Unit = {
                }
                val callback2: () -> Unit = {
                }

                activity.lifecycleScope.launch {
                    // Perform background operations
                    withContext(Dispatchers.IO) {
                        // The merge below reads imagePathsList only after this call returns.
                        addSelectedToImagePaths(activity)

                        // Update UI on the main thread
                        withContext(Dispatchers.Main) {
                            val list = common_ads.allImagePathsList

                            // The subtitles already in allImagePathsList are collected once, so
                            // the loop adds only paths it lacks. For example, if all holds /a and
                            // imagePathsList holds /a and /b, only /b is added. Because the set is
                            // not updated inside the loop, two picks that share a new subtitle are
                            // both added.
                            val map = list.associateBy { it.subtitle }
                            val linkedHashSet = map.keys.toSet()
                            // Iteration holds the list's own monitor, so other code that
                            // synchronizes on imagePathsList cannot change it mid-loop.
                            synchronized(common_ads.imagePathsList) {
                                for (element in common_ads.imagePathsList) {
                                    if (!linkedHashSet.contains(element.subtitle)) {
                                        common_ads.allImagePathsList.add(element)
                                    }
                                }
                            }
                            Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")

                            // Show the selection results
                            activity.showSelectionDialog(
                                true,
                                { callback2() },
                                { runnable1() },
                                false
                            )
                            d_2.i(activity)
                        }
                    }
                }
            }

            7 -> {
//                Supported Formats
                val format = FormatsBottomSheet(activity)
                format.show(activity.supportFragmentManager, "BottomSheetFormatsDialogFragment")
            }

            else -> {
//                Sort
                val sort = SortBottomSheet(activity)
                sort.show(activity.supportFragmentManager, "BottomSheetSortbyDialogFragment")
            }
        }
    }
}
