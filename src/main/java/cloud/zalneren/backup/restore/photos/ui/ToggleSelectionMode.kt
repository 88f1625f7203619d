/*
 * Switches the adapter's list between all selected and none selected. When everything is already
 * selected, it turns long press off, enqueues a PathsWorkerClass run and watches it until it
 * finishes, then clears the selection. Otherwise it marks every item selected and refreshes. The
 * select label and checkbox are then matched to the adapter's state.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.photos.worker.PathsWorkerClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MediaImagesActivity.toggleSelectionMode(){
        with(this) {
            // This is computed before either branch changes the list, so long press ends up on
            // only when not every item was selected.
            adapter.longPress = !adapter.areAllSelected()
            if (adapter.areAllSelected()) {
                common_ads.setLongPress(false)
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        com.bumptech.glide.d_2.z(this@toggleSelectionMode, "loading")
                        val work=OneTimeWorkRequest.Builder(PathsWorkerClass::class.java)
                            .addTag("IMAGE PATHS")
                            .build()

                        WorkManager.getInstance(applicationContext).enqueue(work)

                        // With the activity as lifecycle owner, callbacks stop once it is
                        // destroyed; isFinished is true for succeeded, failed and cancelled states
                        // alike.
                        WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(work.id).observe(this@toggleSelectionMode) { t: WorkInfo? ->
                                if (t != null) {
                                    Log.d(logTag,t.toString())
                                    Log.d(logTag, t.progress.toString())
                                    val progress = t.state
                                    Log.d(logTag, "progress is finished "+ progress.isFinished)
                                    if (progress.isFinished){
                                        com.bumptech.glide.d_2.i(this@toggleSelectionMode)
                                    }
                                }
                            }
                    }
                    // These lines run once the withContext block returns, which is after the work
                    // is enqueued, not after it finishes.
                    adapter.clearSelection()
                    binding.selectText.text = getString(R.string.select)
                    binding.selectCheckBox.isChecked = false
                }

            } else {
                common_ads.setLongPress(true)
                // Each slot is replaced in place with a selected copy, so the list keeps its size
                // and order.
                adapter.fileLists.forEachIndexed { index, fileItem ->
                    adapter.fileLists[index] = MediaItem.copyAsSelected(fileItem)
                    Log.d(
                        "MediaListViewHolder",
                        "$index" + "all selection done"
                    )
                }
                adapter.refresh()
                adapter.activity.updateSelection()
            }
            // Matches the label and checkbox to the adapter's current state; in the all-selected
            // branch the coroutine sets them again after clearing the selection.
            if (adapter.areAllSelected()) {
                binding.selectText.text = getString(R.string.unselect)
                binding.selectCheckBox.isChecked = true
            } else {
                binding.selectText.text = getString(R.string.select)
                binding.selectCheckBox.isChecked = false
            }
        }
    }
