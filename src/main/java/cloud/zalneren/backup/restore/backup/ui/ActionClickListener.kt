/*
 * Routes clicks from several views through one listener: the action code picks between closing the
 * exit dialog, reading a static member of one of three activities, or hiding the formats or sort
 * bottom sheet.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.View
import cloud.zalneren.backup.restore.base.ui.audio.AllAudioFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.AllDocumentFilesActivity
import cloud.zalneren.backup.restore.photos.ui.AllImageFilesDirectoriesActivity
import cloud.zalneren.backup.restore.utils.FormatsBottomSheet
import cloud.zalneren.backup.restore.utils.SortBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * One listener class serves several buttons, and action selects the behaviour. Values 0, 2, 6 and
 * 7 do nothing.
 */
class ActionClickListener(@JvmField val action: Int) : View.OnClickListener {
    /**
     * The clicked view p0 is never read; only the action fixed at construction decides the result,
     * so one instance behaves the same on any view.
     */
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
            }
            1 -> {
                // Closes the dialog currently stored in ExitDialogHelper.exitDialog.
                ExitDialogHelper.exitDialog.dismiss()
            }
            // These actions only read the activity state and do nothing else
            2 -> {
            }
            3 -> {
                AllAudioFilesActivity.instance
            }
            4 -> {
                AllDocumentFilesActivity.DEFAULT_MODE
            }
            5 -> {
                AllImageFilesDirectoriesActivity.activeInstance
            }
            6 -> {
            }
            7 -> {
            }
            8 -> {
                // State 5 is BottomSheetBehavior.STATE_HIDDEN, so this hides the view in
                // FormatsBottomSheet.sheetInternal; from() throws if that view has no
                // BottomSheetBehavior in its layout params.
                BottomSheetBehavior.from(FormatsBottomSheet.sheetInternal).setState(5)
            }
            else -> {
                // Any action outside 0 to 8, negatives included, lands here and hides the sort
                // sheet the same way.
                BottomSheetBehavior.from(SortBottomSheet.sheetInternal).setState(5)
            }
        }
    }
}
