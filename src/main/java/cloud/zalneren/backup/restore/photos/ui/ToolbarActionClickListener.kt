/*
 * One click listener class serves every button of the image-directory screen, and the action code
 * fixed at construction picks the behaviour. Selection actions change the shared adapter and keep
 * the select-all text and checkbox in step with the common_ads long-press flag. Action 4 builds
 * the delete confirmation and stores it in activity fields. Its buttons create listeners with 8
 * and 9, and those dismiss that same activity.deleteDialog, so they depend on action 4 having run
 * first. The final branch serializes the selection, queues DeletePhotosWorkerClass and watches the
 * work through the activity's lifecycle.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.FunctionObserver
import cloud.zalneren.backup.restore.photos.worker.DeletePhotosWorkerClass
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.bumptech.glide.d_2
import com.google.gson.Gson
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ToolbarActionClickListener constructor(
    val activity: AllImageFilesDirectoriesActivity,
    val action: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {

                val adapter = MediaFileUtils.getAdapter()
                // Selection mode is set before the check below: off when it clears, on otherwise.
                adapter.selectionMode = !adapter.allItemsSelected()

                // For example, with 3 of 5 items selected the else branch runs, replaces all 5
                // with selected copies and turns long-press on. With all 5 selected, the selection
                // is cleared instead.
                if (adapter.allItemsSelected()) {

                    common_ads.setLongPress(false)
                    adapter.clearSelection()
                } else {
                    common_ads.setLongPress(true)
                    val adapter = MediaFileUtils.getAdapter()
                    // Replace every item in place with its selected copy
                    val items = adapter.items
                    items.forEachIndexed { index, item ->
                        items[index] = item.copyAsSelected()
                    }
                    adapter.c()
                    adapter.activity.updateSelection()
                }

                // The label is read after the change above, so a fully selected list shows
                // "unselect" with the checkbox checked.
                if (MediaFileUtils.getAdapter().allItemsSelected()) {
                    val string = activity.getString(R.string.unselect)
                    activity.binding.selectAllText.text = string
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    val string = activity.getString(R.string.select)
                    activity.binding.selectAllText.text = string
                    activity.binding.selectAllCheckBox.isChecked = false
                }

            }

            1 -> {
                // Actions 1 and 2 both flip selection mode and copy the new value into the
                // long-press flag, which picks the label. The selection is then cleared in either
                // direction.
                MediaFileUtils.getAdapter().selectionMode =
                    !MediaFileUtils.getAdapter().selectionMode
                common_ads.setLongPress(MediaFileUtils.getAdapter().selectionMode)
                if (common_ads.isLongPress()) {
                    val string = activity.getString(R.string.unselect)
                    activity.binding.selectAllText.text = string
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    val string = activity.getString(R.string.select)
                    activity.binding.selectAllText.text = string
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                MediaFileUtils.getAdapter().clearSelection()
            }

            2 -> {
                MediaFileUtils.getAdapter().selectionMode =
                    !MediaFileUtils.getAdapter().selectionMode
                common_ads.setLongPress(MediaFileUtils.getAdapter().selectionMode)
                if (common_ads.isLongPress()) {
                    val string = activity.getString(R.string.unselect)
                    activity.binding.selectAllText.text = string
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    val string = activity.getString(R.string.select)
                    activity.binding.selectAllText.text = string
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                MediaFileUtils.getAdapter().clearSelection()
            }

            3 -> {
                MediaFileUtils.refreshCounts()
                activity.finish()
                activity.finish()

            }

            4 -> {
                // Each press builds a new binding and dialog and overwrites the previous ones held
                // by the activity.
                activity.deleteDialogBinding = DeleteConfirmationBinding.inflate(activity.layoutInflater)
                activity.deleteDialog = AlertDialog.Builder(activity).create()
                activity.deleteDialog.setView(activity.deleteDialogBinding.root)
                val window: Window? = activity.deleteDialog.getWindow()
                // The !! assumes the freshly created dialog already has a window.
                window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteDialog.show()

                // Action 8 only closes the dialog, action 9 starts the deletion
                activity.deleteDialogBinding.confirmButton
                    .setOnClickListener(ToolbarActionClickListener(activity, 8))
                activity.deleteDialogBinding.okButton
                    .setOnClickListener(ToolbarActionClickListener(activity, 9))
            }
            // Shows a preparing indicator, then the selection summary; its proceed button runs
            // BackupPhotosAction.
            5 -> {
                val string = activity.getString(R.string.preparing)
                d_2.z(activity, string)
                activity.lifecycleScope.launch {
                    activity.refreshSelectedItemsWork(false, {}, BackupPhotosAction(activity))
                }

            }

            // The activity is finished first, then openCategories is launched with it.
            6 -> {
                MediaFileUtils.refreshCounts()
                activity.finish()
                // openCategories runs on Dispatchers.IO inside the activity's lifecycleScope.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    openCategories(activity)
                }
            }

            // Same as action 5 but with true, and no proceed action.
            7 -> {
                val string = activity.getString(R.string.preparing)
                d_2.z(activity, string)

                activity.lifecycleScope.launch {
                    activity.refreshSelectedItemsWork(
                        true,
                        { },
                        { }
                    )
                }


            }

            // This only closes the confirmation dialog and leaves the selection untouched.
            8 -> {
                activity.deleteDialog.dismiss()
            }

            else -> {

                // Any action code not matched above lands here, including 9 from the confirmation
                // dialog.
                activity.deleteDialog.dismiss()
                activity.deleteProgressDialogBinding = AlertSheetBinding.inflateProgressBar(activity.layoutInflater)
                activity.deleteProgressDialog = AlertDialog.Builder(activity).create()
                activity.deleteProgressDialog.setView(activity.deleteProgressDialogBinding.getCardView())

                val window: Window? = activity.deleteProgressDialog.window
                window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteProgressDialog.show()
                // Turning off cancellation after show still applies, so back presses and outside
                // taps cannot close the dialog while the deletion work runs.
                activity.deleteProgressDialog.setCancelable(false)


                // The selection is turned into JSON using the list type from DeletePhotosListType.
                // WorkManager limits the size of Data, so the worker receives this JSON through
                // listFile rather than as the raw string.
                val photosList =
                    Gson().toJson(MediaFileUtils.getAdapter().getSelectedItems(),DeletePhotosListType().type)
                Log.d(activity.logTag, photosList)


                // The JSON file's path is stored under the key "photosList" in the work input.
                val data = Data.Builder().putAll(hashMapOf<String, Any>(Pair("photosList", DeletePhotosWorkerClass.listFile(activity, photosList))))
                    .build(
                )
                Log.d(activity.logTag, data.toString())

                // The selected photos are handed to the worker as its input data
                val compressionWork =
                    OneTimeWorkRequest.Builder(DeletePhotosWorkerClass::class.java)
                compressionWork.setInputData(data)
                val request = compressionWork.build(
                )

                WorkManager.getInstance(activity).enqueue(request)
                // The selected count is taken as text when the work is queued and is passed to
                // DeletePhotosProgressCallback.
                val message = MediaFileUtils.getAdapter().getSelectedItems().size.toString()


                // Passing the activity as lifecycle owner means work updates reach
                // DeletePhotosProgressCallback only while the activity's lifecycle is active.
                WorkManager.getInstance(activity.applicationContext)
                    .getWorkInfoByIdLiveData(request.id).observe(activity, FunctionObserver(6,
                    DeletePhotosProgressCallback(activity,message)))

            }

        }
    }

}
