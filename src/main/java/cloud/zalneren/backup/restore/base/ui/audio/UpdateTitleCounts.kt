package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

/**
 * Shows the number of selected audio files in the title and keeps the current request type
 * in the list of selected file categories while anything is selected.
 */
fun AllAudioFilesActivity.updateTitleCounts() {
    if (AudioSelectionHelper.getAdapter().getSelectedItems().isNotEmpty()){
        setBottomLayoutVisible(true)
        // With 3 items selected, the title is the audioFiles string followed by " (3)".
        binding.tvTitle.text = "${this@updateTitleCounts.getString(R.string.audioFiles)} (${AudioSelectionHelper.getAdapter().getSelectedItems().size})"
        // The contains check keeps the request type from being added twice.
        if(!Common.selectedFileCategoryList.contains(Common.currentRequestType)){
            Common.selectedFileCategoryList.add(Common.currentRequestType)
        }
    }else{
        setBottomLayoutVisible(false)
        binding.tvTitle.text = "${this@updateTitleCounts.getString(R.string.audioFiles)}"
        // Clearing the last selection removes this request type from the category list.
        if(Common.selectedFileCategoryList.isNotEmpty() && Common.selectedFileCategoryList.contains(Common.currentRequestType)){
            Common.selectedFileCategoryList.remove(Common.currentRequestType)
        }
    }
}
