/*
 * Keeps the APK screen's title count and bottom bar in step with the adapter's selected items. It
 * also records in Common.selectedFileCategoryList whether the current request type has any picks.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

fun updateTitleCounts(activity: MediaApksActivity) {
    if (activity.adapter.getSelectedItems().isNotEmpty()) {
        activity.setBottomLayoutVisible(true)
        activity.run {
            binding.titleText.text =
                "${
                    getString(R.string.apks)
                } (${adapter.getSelectedItems().size})"

            // The contains check keeps the request type in the list at most once, however often
            // this runs with items selected.
            if (!Common.selectedFileCategoryList.contains(Common.currentRequestType)) Common.selectedFileCategoryList.add(
                Common.currentRequestType
            )
        }

    } else {
        activity.setBottomLayoutVisible(false)
        activity.run {
            binding.titleText.text =
                "${getString(R.string.apks)}"

            // With nothing selected, the request type is dropped, so it stays listed only while it
            // has picks.
            if (Common.selectedFileCategoryList.isNotEmpty() && Common.selectedFileCategoryList.contains(Common.currentRequestType)) {
                Common.selectedFileCategoryList.remove(Common.currentRequestType)
            }
        }
    }
}
