package cloud.zalneren.backup.restore.photos.ui

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

/**
 * While the adapter's selection is non-empty, the bottom layout shows, the title ends with a count such as "
 * (3)", and currentRequestType appears once in selectedFileCategoryList.
 */
fun AllImageFilesDirectoriesActivity.updateTitleCountsWork() {
    if (MediaFileUtils.getAdapter().getSelectedItems().isNotEmpty()) {
        setBottomLayoutVisible(true)
        binding.k.text =
            this.getString(R.string.photos) + " (${MediaFileUtils.getAdapter().getSelectedItems().size})"
        if(!Common.selectedFileCategoryList.contains(Common.currentRequestType)){
            Common.selectedFileCategoryList.add(Common.currentRequestType)
        }
    } else {
        setBottomLayoutVisible(false)
        binding.k.text =
            this.getString(R.string.photos).toString()
        if(Common.selectedFileCategoryList.isNotEmpty() && Common.selectedFileCategoryList.contains(Common.currentRequestType)){
            Common.selectedFileCategoryList.remove(Common.currentRequestType)
        }
    }
}
