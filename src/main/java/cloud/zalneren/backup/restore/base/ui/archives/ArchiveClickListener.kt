/*
 * One OnClickListener class drives the archives screen's controls, with mode, fixed at
 * construction, choosing the action. Mode 0 toggles select-all; 1 and 2 toggle selection mode; 3
 * goes back; 4 opens the delete confirmation, whose buttons get modes 7 (cancel) and 8 (delete); 5
 * and 6 call refreshSelectedItems. All modes work through state held on the activity: its adapter,
 * binding, dialog fields and the shared common_ads flags. Mode 4 must run before 7 or 8, because
 * those dismiss the dialog it stores.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.util.Log
import android.view.View
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.worker.DeletePhotosWorkerClass
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.gson.Gson
import android.content.Intent
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.base.ui.documents.DeletePhotosListType
import cloud.zalneren.backup.restore.utils.extentions.showToast
import compat.AlertDialogBuilder
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Click handler for the archives screen; mode selects the action.
class ArchiveClickListener(private val activity: AllArchieveFilesActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Example: with three unselected items, areAllSelected is false, so selection mode
                // turns on and selectAll runs; the label becomes unselect. With all three
                // selected, the mode turns off and the selection clears. With an empty list, the
                // mode turns on, but nothing is selected.
                activity.adapter.isSelectionMode = !activity.adapter.areAllSelected()
                // Selection mode is set before the selection changes (off when it is cleared, on
                // when all is selected), so the adapter rebinds with the new mode when it notifies.
                if (activity.adapter.areAllSelected()) {
                    common_ads.isLongPress = false
                    activity.adapter.clearSelection()
                } else {
                    common_ads.isLongPress = true
                    activity.adapter.selectAll()
                }
                // The label is read after the change rather than predicted, so an empty list ends
                // with "select" and an unchecked box.
                if (activity.adapter.areAllSelected()) {
                    activity.binding.selectAllText.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectAllText.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
            }

            // Modes 1 and 2 run the same steps. The mode flips and is mirrored into
            // common_ads.isLongPress, the label follows the new mode, and clearSelection runs last
            // so rows rebind and the host updates under the new mode.
            1 -> {
                activity.adapter.isSelectionMode = !activity.adapter.isSelectionMode
                common_ads.isLongPress = activity.adapter.isSelectionMode
                if(common_ads.isLongPress){
                    activity.binding.selectAllText.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                }else {
                    activity.binding.selectAllText.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                activity.adapter.clearSelection()
            }
            2 -> {
                activity.adapter.isSelectionMode = !activity.adapter.isSelectionMode
                common_ads.isLongPress = activity.adapter.isSelectionMode
                if(common_ads.isLongPress){
                    activity.binding.selectAllText.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                }else {
                    activity.binding.selectAllText.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                activity.adapter.clearSelection()
            }
            3 -> {
                // launch returns at once, so finish is called without waiting for handleBack to
                // complete.
                activity.lifecycleScope.launch { activity.handleBack() }

                activity.finish()

            }
            4 -> {
                // The binding and dialog are stored on the activity so that the separate listener
                // instances for modes 7 and 8 can dismiss the same dialog.
                activity.deleteDialogBinding = DeleteConfirmationBinding.inflate(activity.layoutInflater)
                val deleteDialog = AlertDialogBuilder(activity)
                    .create()
                activity.deleteDialog = deleteDialog
                deleteDialog.setView(activity.deleteDialogBinding.root)
                activity.deleteDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteDialog.show()
                activity.deleteDialogBinding.cancelButton.setOnClickListener(ArchiveClickListener(activity, 7));

                activity.deleteDialogBinding.deleteButton.setOnClickListener(ArchiveClickListener(activity, 8));
            }

            5 -> {
                val preparing = activity.getString(R.string.preparing);
                com.bumptech.glide.d_2.z(
                    activity,
                    preparing
                );
                // Proceed: the selection is merged into the shared list, which the backup screen
                // takes.
                val onCreate7_1 = {
                    if (common_ads.allImagePathsList.isNotEmpty()) {
                        // The next screen starts only when common_ads.allImagePathsList is
                        // non-empty after the refresh; otherwise a toast is shown.
                        activity.startActivity(Intent(activity, BackupActivity::class.java))
                    } else {
                        activity.showToast("Please select images first!")
                    }
                }
                val onCreate7_2 = NoOpAction1
                // Mode 5 passes false and its proceed action as the third argument; mode 6 passes
                // true instead.
                activity.lifecycleScope.launch { activity.refreshSelectedItems(false, onCreate7_2, onCreate7_1) };
            }
            6 -> {
                val preparing = activity.getString(R.string.preparing);
                com.bumptech.glide.d_2.z(
                    activity,
                    preparing
                );
                val onCreate8_1 = NoOpAction2
                val onCreate8_2 = NoOpAction3
                activity.lifecycleScope.launch { activity.refreshSelectedItems(true, onCreate8_2, onCreate8_1) };
            }
            7 -> {
                // Cancel only closes the confirmation; the selection is left as it was.
                activity.deleteDialog.dismiss()
            }
            else -> {
                // The confirmation closes before a non-cancelable progress dialog opens, so the
                // user cannot dismiss progress while the deletion runs.
                activity.deleteDialog.dismiss()
                activity.deleteProgressDialogBinding = AlertSheetBinding.inflateProgressBar(activity.layoutInflater);
                val deleteProgressDialog = AlertDialogBuilder(activity)
                    .create()
                activity.deleteProgressDialog = deleteProgressDialog
                deleteProgressDialog.setView(activity.deleteProgressDialogBinding.root);
                activity.deleteProgressDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteProgressDialog.show()
                activity.deleteProgressDialog.setCancelable(false);

                // The selected items are serialized with DeletePhotosListType's type; the worker's
                // input is what DeletePhotosWorkerClass.listFile returns for that JSON, not the
                // JSON itself.
                val jsonString = Gson().toJson(
                    activity.adapter.getSelectedItems(),
                    DeletePhotosListType().type
                )
                Log.d(activity.logTag, jsonString);
                // Hand the JSON list to the worker as its input data
                val inputData = Data.Builder().putString("photosList", DeletePhotosWorkerClass.listFile(activity, jsonString)).build()
                Log.d(activity.logTag, inputData.toString())


                val deleteWorkRequest =
                    OneTimeWorkRequest.Builder(DeletePhotosWorkerClass::class.java)
                        .setInputData(inputData).build()
                WorkManager.getInstance(activity).enqueue(deleteWorkRequest);

                // The count comes from the adapter's selection as it is at this moment, read after
                // the work is enqueued.
                val selectedPhotos = activity.adapter.getSelectedItems().size.toString();

                // The activity receives the count as text and LiveData for this request's work
                // info, which it can observe to follow the deletion.
                activity.deletePhotos(selectedPhotos, WorkManager.getInstance(
                    activity.applicationContext
                ).getWorkInfoByIdLiveData(deleteWorkRequest.id))
            }
        }
    }

}
