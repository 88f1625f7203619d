/*
 * Handles clicks on the document screen, with one listener instance per action code given as
 * actionType. Codes 0 to 2 change select-all or selection mode on the activity's adapter, keep the
 * select text and checkbox in step, and copy the mode into common_ads.isLongPress. Code 3 runs
 * HandleBackTask and finishes the activity, code 4 opens a delete confirmation whose buttons get
 * codes 7 and 8, and codes 5 and 6 launch RefreshSelectedItemsTask. Code 7 closes the
 * confirmation, and any other code queues the deletion worker and observes its progress. The
 * activity's adapter, binding and dialog fields are used directly, so they must exist before a
 * click arrives.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.FunctionObserver
import cloud.zalneren.backup.restore.photos.worker.DeletePhotosWorkerClass
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.gson.Gson
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DocumentActionListener(val activity: AllDocumentFilesActivity, val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // Selection mode is set first: off if everything was already selected and the
                // selection is cleared, otherwise on and selectAll runs.
                activity.adapter.isSelectionMode = !activity.adapter.areAllSelected()
                if (activity.adapter.areAllSelected()) {
                    common_ads.isLongPress = false
                    activity.adapter.clearSelection()
                } else {
                    common_ads.isLongPress = true
                    activity.adapter.selectAll()
                }

                // The label is chosen from the selection state after the change, so it reads
                // unselect only when everything ended up selected.
                if (activity.adapter.areAllSelected()) {
                    activity.binding.selectionText.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectionText.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
            }

            1 -> {
                // Flips selection mode and mirrors it in isLongPress; the selection is emptied
                // both when entering and when leaving the mode.
                activity.adapter.isSelectionMode = !activity.adapter.isSelectionMode
                common_ads.isLongPress = activity.adapter.isSelectionMode
                if (common_ads.isLongPress) {
                    activity.binding.selectionText.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectionText.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                activity.adapter.clearSelection()
            }

            2 -> {
                // Same steps as action 1.
                activity.adapter.isSelectionMode = !activity.adapter.isSelectionMode
                common_ads.isLongPress = activity.adapter.isSelectionMode
                if (common_ads.isLongPress) {
                    activity.binding.selectionText.text = activity.getString(R.string.unselect)
                    activity.binding.selectAllCheckBox.isChecked = true
                } else {
                    activity.binding.selectionText.text = activity.getString(R.string.select)
                    activity.binding.selectAllCheckBox.isChecked = false
                }
                activity.adapter.clearSelection()
            }

            3 -> {
                // lifecycleScope runs on the main dispatcher in immediate mode, so run() starts
                // before finish() is called. Any part after a suspension can be cancelled once the
                // activity is destroyed.
                activity.lifecycleScope.launch { HandleBackTask(activity).run() }
                activity.finish()
            }


            4 -> {
                // The binding and dialog are stored on the activity because the listeners for
                // codes 7 and 8 are separate instances that reach the dialog only through the
                // activity.
                activity.deleteDialogBinding = DeleteConfirmationBinding.inflate(activity.layoutInflater)
                val deleteDialog = AlertDialog.Builder(activity).create()
                activity.deleteDialog = deleteDialog
                deleteDialog.setView(activity.deleteDialogBinding.root as CardView)
                // The dialog's window is assumed non-null once create() has returned; the
                // transparent background leaves only the card visible.
                activity.deleteDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteDialog.show()
                // Actions 7 and 8 handle the buttons of the delete dialog
                (activity.deleteDialogBinding.confirmButton as AppCompatButton).setOnClickListener(DocumentActionListener(activity, actionType = 7))
                (activity.deleteDialogBinding.okButton as AppCompatButton).setOnClickListener(DocumentActionListener(activity, actionType = 8))
            }

            5 -> {
                com.bumptech.glide.d_2.z(activity, activity.getString(R.string.preparing))
                val callback1 = StartBackupAction(activity)
                val callback2 = DeletePhotosNoOpAction
                // Action 5 passes false and puts StartBackupAction in the last callback slot;
                // action 6 passes true with no-op callbacks in both slots.
                activity.lifecycleScope.launch { RefreshSelectedItemsTask(activity, false, callback2, callback1).run() }
            }

            6 -> {
                com.bumptech.glide.d_2.z(activity, activity.getString(R.string.preparing))
                val callback1 = DeletePhotosNoOpAction
                val callback2 = DeletePhotosNoOpAction
                activity.lifecycleScope.launch { RefreshSelectedItemsTask(activity, true, callback2, callback1).run() }
            }

            7 -> {
                activity.deleteDialog.dismiss()
            }

            else -> {
                // Reached by code 8 and by any unlisted code. The confirmation is closed and a
                // non-cancelable progress dialog is shown before the work is queued.
                activity.deleteDialog.dismiss()
                activity.deleteProgressDialogBinding = AlertSheetBinding.inflateProgressBar(activity.layoutInflater)
                val progressDialog = AlertDialog.Builder(activity).create()
                activity.deleteProgressDialog = progressDialog
                progressDialog.setView(activity.deleteProgressDialogBinding.getCardView())
                activity.deleteProgressDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteProgressDialog.show()
                activity.deleteProgressDialog.setCancelable(false)
                // Data only holds primitives and strings, and at most 10 KB, so the selection is
                // passed as one JSON file whose path goes under "photosList".
                val selectedItemsList = activity.adapter.getSelectedItems()
                // The list's full generic type is handed to toJson so that Gson serializes against
                // the declared element type.
                val type = DeletePhotosListType().type
                val jsonString = Gson().toJson(selectedItemsList, type)
                Log.d(activity.logTag, jsonString)
                // DeletePhotosWorkerClass.listFile receives the JSON, and its result becomes the
                // only input value of the request.
                val imageFilesListDataMap = mutableMapOf<String, Any>("photosList" to DeletePhotosWorkerClass.listFile(activity, jsonString))
                val data = Data.Builder().putAll(imageFilesListDataMap).build()
                Log.d(activity.logTag, data.toString())
                val idleWorkRequest = OneTimeWorkRequest.Builder(DeletePhotosWorkerClass::class.java).setInputData(data).build()
                WorkManager.getInstance(activity).enqueue(idleWorkRequest)
                // The selection is read again after enqueueing, and its size is passed as text to
                // the progress callback.
                val numberOfListItems = activity.adapter.getSelectedItems().size
                val toastMessage = numberOfListItems.toString()
                // Work info is looked up by the request id; observing with the activity as
                // lifecycle owner stops updates once the activity is destroyed.
                val workInfoLiveData = WorkManager.getInstance(activity.applicationContext).getWorkInfoByIdLiveData(idleWorkRequest.id)
                val callback = DeletePhotosProgressCallback(activity, toastMessage)
                workInfoLiveData.observe(activity, FunctionObserver(5, callback))
            }
        }
    }
}
