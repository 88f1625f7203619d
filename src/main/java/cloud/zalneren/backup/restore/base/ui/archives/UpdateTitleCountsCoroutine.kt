/*
 * Syncs the archives screen with the adapter's selection: a nonempty selection shows the bottom
 * layout, appends the count to the title and records the current request type in the shared
 * category list, while an empty one hides the layout, resets the title and removes that type.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

class UpdateTitleCountsCoroutine(
    private val activity: MediaArchieveActivity
) {
    fun run() {
        if (activity.adapter.getSelectedItems().isNotEmpty()) {
            activity.setBottomLayoutVisible(true)
            activity.binding.titleText.text =
                "${activity.getString(R.string.archives)} (${activity.adapter.getSelectedItems().size})"
            // The contains check keeps each request type listed only once.
            if (!Common.selectedFileCategoryList.contains(Common.currentRequestType)) {
                Common.selectedFileCategoryList.add(Common.currentRequestType)
            }
        } else {
            activity.setBottomLayoutVisible(false)
            activity.binding.titleText.text =
                activity.getString(R.string.archives).toString()
            if (Common.selectedFileCategoryList.isNotEmpty() && Common.selectedFileCategoryList.contains(Common.currentRequestType)) {
                Common.selectedFileCategoryList.remove(Common.currentRequestType)
            }

        }
    }
}
