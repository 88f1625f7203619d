/*
 * Handles taps on the documents screen's buttons: each instance is built with a kind number, and
 * onClick runs the one action that number selects. The selection actions use the activity's
 * adapter and binding to keep adapter.selectionMode, the shared common_ads.isLongPress flag, the
 * labelThree text and the footerText toggle in step. Selecting or deselecting everything also
 * edits the shared common_ads path lists. The other kinds go back, start the next document step,
 * or open the format or sort sheet.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.Log
import android.view.View
import android.widget.ToggleButton

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.FormatsBottomSheet
import cloud.zalneren.backup.restore.utils.SortBottomSheet
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

import androidx.sqlite.db.framework.c_2

import com.bumptech.glide.d_2


import java.io.File


import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Any kind outside 0 to 7 falls to the else branch and opens the sort sheet.
 */
class ActionClickListener(
    val activity: MediaDocumentsActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.handleBack()
            }

            1 -> {
                val adapter = activity.adapter

                // selectionMode turns off when the branch below clears the selection, on otherwise.
                adapter.selectionMode = !adapter.areAllSelected()

                // The line above leaves item flags alone, so this check still sees the state
                // before the tap: if every shown item was selected, the tap deselects all, and
                // otherwise it selects all. An empty list counts as not all selected, so it takes
                // the select branch with nothing to mark.
                if (adapter.areAllSelected()) {
                    common_ads.isLongPress = false

                    // Remove all selected paths from the global list
                    for (path in common_ads.imagePathsList) {

                        // For a dismissable entry, the subtitle is treated as a folder: the entry
                        // itself leaves allImagePathsList, and so does every entry whose subtitle
                        // matches a file that collectDocumentFilesRecursively finds under it.
                        if (path.dismissable) {
                            common_ads.allImagePathsList.removeAll { it.subtitle == path.subtitle }
                                collectDocumentFilesRecursively(activity, File(path.subtitle.toString())).forEach { child ->
                                    common_ads.allImagePathsList.removeAll { it.subtitle == child.subtitle }
                                }
                        } else {
                            common_ads.allImagePathsList.removeAll { it.subtitle == path.subtitle }
                        }

                    }
                    // The list is emptied only after the loop, because removing from
                    // imagePathsList while iterating over it would throw
                    // ConcurrentModificationException.
                    if (common_ads.imagePathsList.isNotEmpty()) {
                        common_ads.imagePathsList.clear()
                    }
                    // Clear the per-item selection
                    adapter.clearSelection()
                } else {
                    // Enable selection mode and mark all items as selected
                    common_ads.isLongPress = true

                    // Replacing an element by index is not a structural change, so it does not
                    // break the forEachIndexed iteration.
                    adapter.displayList.forEachIndexed { index, item ->
                        adapter.displayList[index] = FileListModel.copyAsSelected(item)
                        Log.d("MediaListViewHolder",index.toString()+"all selection done")
                    }

                    // Notify adapter about data set change (for UI update of checkboxes)
                    adapter.notifyDataSetChanged()

                    // Update title counts AFTER selection is done
                    adapter.activity.updateTitleCounts()
                }
                val binding = (activity).binding

                // This is read again after the branch runs, so the label and toggle follow the
                // state the branch left rather than the state before the tap.
                if (adapter.areAllSelected()) {
                    binding.labelThree.text = activity.getString(R.string.unselect)
                    (binding.footerText as ToggleButton).isChecked = true
                } else {
                    binding.labelThree.text = activity.getString(R.string.select)
                    (binding.footerText as ToggleButton).isChecked = false
                }
            }

            2 -> {
                // Toggle selection mode
                val adapter = activity.adapter
                // Kinds 2 and 3 run the same steps. isLongPress copies the new mode, so row taps
                // select items instead of opening folders while it is on, and clearSelection then
                // clears every item whichever way the mode went.
                adapter.selectionMode = !adapter.selectionMode
                common_ads.isLongPress = adapter.selectionMode
                val binding = (activity).binding

                if (common_ads.isLongPress) {
                    binding.labelThree.text = activity.getString(R.string.unselect)
                    (binding.footerText as ToggleButton).isChecked = true
                } else {
                    binding.labelThree.text = activity.getString(R.string.select)
                    (binding.footerText as ToggleButton).isChecked = false
                }
                adapter.clearSelection()
            }

            3 -> {
                val adapter = activity.adapter
                adapter.selectionMode = !adapter.selectionMode

                common_ads.isLongPress = adapter.selectionMode
                val binding = (activity).binding

                if (common_ads.isLongPress) {
                    binding.labelThree.text = activity.getString(R.string.unselect)
                    (binding.footerText as ToggleButton).isChecked = true
                } else {
                    binding.labelThree.text = activity.getString(R.string.select)
                    (binding.footerText as ToggleButton).isChecked = false
                }
                adapter.clearSelection()
            }

            4 -> {
                d_2.z(activity, activity.getString(R.string.preparing))
                c_2.n(activity, activity.getString(R.string.photoProceedInterstitalId))
                // SelectDocumentsAction is handed to runDelayed with a delay of 2000 instead of
                // running inside this click.
                activity.runDelayed(2000, SelectDocumentsAction(activity))
           }

            5 -> {
                // handleBack is called before syncSelectedItems is launched.
                activity.handleBack()
                // collectImagePaths runs on Dispatchers.IO, off the main thread, and
                // lifecycleScope cancels the coroutine if the activity is destroyed before it
                // finishes.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    MediaDocumentsActivity.collectImagePaths(activity)
                }
            }

            6 -> {
                d_2.z(activity, activity.getString(R.string.preparing))
                activity.refreshSelectedItems(
                    isSingleButton = true,
                    callbacksView2 = NoOpActionOne(),
                    callbacksView1 = NoOpActionTwo()
                )
            }

            7 -> { // FORMATS filter button
                FormatsBottomSheet(activity).show(
                    activity.supportFragmentManager,
                    "BottomSheetFormatsDialogFragment"
                )
            }

            else -> {
                // SORT BY button
                val bottomSheetFragment =  SortBottomSheet(activity)
                bottomSheetFragment.show(activity.supportFragmentManager, "BottomSheetSortbyDialogFragment")
            }
        }
    }
}
