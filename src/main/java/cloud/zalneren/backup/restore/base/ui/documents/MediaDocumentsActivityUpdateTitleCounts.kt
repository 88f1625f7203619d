/*
 * Matches the documents title and bottom bar to the adapter's selection, and tracks in the shared
 * category list whether the current request type has any selection.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import kotlinx.coroutines.launch

fun MediaDocumentsActivity.updateTitleCountsWork(){
    lifecycleScope.launch {
        if (adapter.getSelectedItems().isNotEmpty()){
            setBottomLayoutVisible(true)
            binding.titleText.text = getString(R.string.documents) + " (${adapter.getSelectedItems().size})"
            // The contains check keeps one entry per type, so selecting a second document does not
            // add the type again.
            if (!Common.selectedFileCategoryList.contains(Common.currentRequestType))
                Common.selectedFileCategoryList.add(Common.currentRequestType)
        }else{
            setBottomLayoutVisible(false)
            binding.titleText.text = getString(R.string.documents)
            // Runs once the selection is emptied, so deselecting the last document drops the type.
            if (Common.selectedFileCategoryList.isNotEmpty() && Common.selectedFileCategoryList.contains(Common.currentRequestType))
                Common.selectedFileCategoryList.remove(Common.currentRequestType)
        }
    }
}
