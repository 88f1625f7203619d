/*
 * Keeps the title, bottom layout and Common.selectedFileCategoryList in line with the adapter's
 * current selection. Whether any items are selected decides every step.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.annotation.SuppressLint
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

@SuppressLint("SetTextI18n")
internal fun MediaAudioActivity.updateTitleCountsBlock() {
    if (adapter.getSelectedItems().isNotEmpty()) {
        setBottomLayoutVisible(isVisible = true)
        // With three items selected, the title is the audioFiles string followed by " (3)".
        binding.titleText
            .setText(
                "${getString(R.string.audioFiles)} " +
                        "(${adapter.getSelectedItems().size})"
            )
        // Checking first keeps the current request type from being added twice.
        if (!Common.selectedFileCategoryList.contains(Common.currentRequestType)) {
            Common.selectedFileCategoryList.add(Common.currentRequestType)
        }
    } else {
        setBottomLayoutVisible(isVisible = false)

        binding.titleText
            .setText(
                getString(R.string.audioFiles)
            )
        // The category is removed only when nothing is selected, so it stays listed while any
        // audio item is picked.
        if (Common.selectedFileCategoryList.isNotEmpty()) {
            if (Common.selectedFileCategoryList.contains(Common.currentRequestType))
                Common.selectedFileCategoryList.remove(Common.currentRequestType)
        }
    }
}
