/*
 * Handles clicks on the audio file screen, with the action code given at construction choosing the
 * branch in onClick. Each branch reaches the shared FileListAdapter through AudioSelectionHelper.
 * The selection branches keep the adapter's selectionMode, common_ads.isLongPress and the select
 * label and checkbox in step. Deleting spans three instances: code 4 builds the confirmation
 * dialog and wires its buttons to new listeners with 8 (cancel) and 9 (confirm). The branch that 9
 * reaches writes the selection as JSON for a WorkManager job and reports the job's progress back
 * to the activity.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.framework.c_2
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import app.ui.binding.AlertSheetBinding
import app.ui.binding.DeleteConfirmationBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.worker.DeletePhotosWorkerClass
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import com.bumptech.glide.d_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.work.WorkManager
import compat.AlertDialogBuilder

class AudioActionListener(private val activity: AllAudioFilesActivity , private val action : Int): View.OnClickListener{


    override fun onClick(v: View?) {
        // The code is matched only on each click and never checked at construction, so any value
        // outside 0 to 8, not just 9, runs the delete branch.
        when (action){

            // Select-all toggle. Example with three items, two of them selected: hasAllSelected is
            // false, so selectionMode becomes true and the else branch marks all three, which
            // leaves the label reading unselect with the box checked. With an empty list,
            // hasAllSelected stays false, nothing is marked and the label stays select.
            0 ->{
                // Selection mode is set first to match the branch below that runs.
                AudioSelectionHelper.getAdapter().selectionMode = !AudioSelectionHelper.getAdapter().hasAllSelected()
                if (AudioSelectionHelper.getAdapter().hasAllSelected()) {
                    common_ads.isLongPress = false
                    // clearSelection redraws the rows and calls updateSelectionState itself.
                    AudioSelectionHelper.getAdapter().clearSelection()
                } else {
                    common_ads.isLongPress = true
                    // Mark every item as selected
                    val adapter = AudioSelectionHelper.getAdapter()
                    // Each element is swapped for a copy rather than changed in place. The redraw
                    // and updateSelectionState after the loop are done here by hand because
                    // clearSelection is not called on this path.
                    adapter.items.forEachIndexed { index, item ->
                        adapter.items[index] = item.copy(isSelected = true)
                    }
                    adapter.notifyDataSetChanged()
                    adapter.activity.updateSelectionState()
                }
                // The label is read from the adapter after the change, so it shows the result
                // rather than the state at the click.
                if (AudioSelectionHelper.getAdapter().hasAllSelected()) {
                    activity.binding.selectText.text = activity.getString(R.string.unselect)
                    activity.binding.selectCheckBox.isChecked = true
                } else {
                    activity.binding.selectText.text = activity.getString(R.string.select)
                    activity.binding.selectCheckBox.isChecked = false
                }
            }
            // Codes 1 and 2 run the same steps: flip the mode, copy it into isLongPress, show the
            // label for the new mode, then drop any selection.
            1 ->{
                AudioSelectionHelper.getAdapter().selectionMode = !AudioSelectionHelper.getAdapter().selectionMode
                common_ads.isLongPress = AudioSelectionHelper.getAdapter().selectionMode
                if (common_ads.isLongPress) {
                    activity.binding.selectText.text = activity.getString(R.string.unselect)
                    activity.binding.selectCheckBox.isChecked = true
                } else {
                    activity.binding.selectText.text = activity.getString(R.string.select)
                    activity.binding.selectCheckBox.isChecked = false
                }
                // This runs after selectionMode changes, so the redraw shows or hides the
                // unselected marks for the new mode.
                AudioSelectionHelper.getAdapter().clearSelection()
            }
            2 ->{
                AudioSelectionHelper.getAdapter().selectionMode = !AudioSelectionHelper.getAdapter().selectionMode
                common_ads.isLongPress = AudioSelectionHelper.getAdapter().selectionMode
                if (common_ads.isLongPress) {
                    activity.binding.selectText.text = activity.getString(R.string.unselect)
                    activity.binding.selectCheckBox.isChecked = true
                } else {
                    activity.binding.selectText.text = activity.getString(R.string.select)
                    activity.binding.selectCheckBox.isChecked = false
                }
                AudioSelectionHelper.getAdapter().clearSelection()
            }
            // Starts the count refresh on the lifecycleScope of AllAudioFilesActivity.instance,
            // then closes this screen.
            3 ->{
                AudioSelectionHelper.manageCounts()
                activity.finish()
                activity.finish()
            }
            // Code 8 and the delete branch dismiss the dialog saved on the activity here, so they
            // depend on this branch having run first.
            4 ->{
                // Show the delete confirmation dialog
                activity.deleteDialogBinding = DeleteConfirmationBinding.inflate(activity.layoutInflater)
                val dialog = AlertDialogBuilder(activity).create()
                activity.deleteDialog = dialog
                dialog.setView(activity.deleteDialogBinding.root)
                activity.deleteDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteDialog.show()
                activity.deleteDialogBinding.cancelButton.setOnClickListener(AudioActionListener(activity, 8))
                activity.deleteDialogBinding.deleteButton.setOnClickListener(AudioActionListener(activity, 9))
            }
            5 ->{
                AudioSelectionHelper.manageCounts()
                activity.finish()
            }
            6->{
                val message = activity.getString(R.string.preparing)
                d_2.z(activity, message)
                val adId = activity.getString(R.string.photoProceedInterstitalId)
                c_2.n(activity, adId)
                // onCreate8_1 runs 2000 ms after the message is shown.
                activity.runDelayed(2000L) {
                    activity.onCreate8_1()
                }
            }
            7->{
                val message = activity.getString(R.string.preparing)
                d_2.z(activity, message)
                // The coroutine runs in the activity's lifecycleScope and is cancelled with it;
                // both callbacks are empty.
                activity.lifecycleScope.launch { activity.refreshSelectedItems(true, {}, {}) }
            }
            8->{
                activity.deleteDialog.dismiss()
            }
            else ->{
                // Confirmed: show progress and start the delete worker for the selected items
                activity.deleteDialog.dismiss()
                activity.deleteProgressDialogBinding = AlertSheetBinding.inflate(activity.layoutInflater)
                val progressDialog = AlertDialogBuilder(activity).create()
                activity.deleteProgressDialog = progressDialog
                progressDialog.setView(activity.deleteProgressDialogBinding.root)
                activity.deleteProgressDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                activity.deleteProgressDialog.show()
                // Not cancelable, so the sheet stays up until code dismisses it, as
                // DeleteCompleteRunnable does.
                activity.deleteProgressDialog.setCancelable(false)
                val selectedItems = AudioSelectionHelper.getAdapter().getSelectedItems()
                // The TypeToken gives Gson the list's element type for serialising.
                val listType = object : TypeToken<ArrayList<FileListModel>>() {}.type
                val json = Gson().toJson(selectedItems, listType)
                Log.d(activity.tag, json)
                // The worker gets the selection as one JSON file, its path under the key photosList.
                val inputData = Data.Builder().putString("photosList", DeletePhotosWorkerClass.listFile(activity, json)).build()
                Log.d(activity.tag, inputData.toString())
                val request = OneTimeWorkRequest.Builder(DeletePhotosWorkerClass::class.java)
                    .setInputData(inputData)
                    .build()
                WorkManager.getInstance(activity).enqueue(request)
                // The count is taken at enqueue time and captured by the observer, so every later
                // update reports how many items were queued.
                val count = AudioSelectionHelper.getAdapter().getSelectedItems().size.toString()
                WorkManager.getInstance(activity.applicationContext)
                    .getWorkInfoByIdLiveData(request.id)
                    .observe(activity) { workInfo ->
                        activity.onDeleteWorkUpdate(workInfo, count)
                    }
            }
        }
    }

}
