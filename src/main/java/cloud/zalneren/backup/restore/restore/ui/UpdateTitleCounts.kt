/*
 * Updates the restore list's title and bottom layout to match how many items are selected in the
 * adapter. The branch is chosen by comparing Common.currentRequestType with the string resource
 * behind each RequestType, and the first match wins. When something is selected, each branch shows
 * the bottom layout and appends the count in parentheses. Otherwise it hides the layout and shows
 * the bare title. Photos, documents, audios, archives and APKs have their own title strings, and
 * every other type, including ones not listed, uses mediaRestore.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.annotation.SuppressLint

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType

@SuppressLint("SuspiciousIndentation")
 fun RestoreListActivity.countTitles() {
    // currentRequestType is compared as a resolved string, not as the enum. Each check therefore
    // resolves RequestType.value through getString first.
    if (Common.currentRequestType==getString(RequestType.PHOTOS.value)){
        // An empty selection is the only case that hides the bottom layout.
        if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           // With three photos selected, the title is the restorePhotos text followed by a space
           // and (3).
           binding.titleText.text ="${this@countTitles.getString(R.string.restorePhotos)} (${adapter.selectedItems.size})"


       }else{
           // Clearing the last selection removes the count from the title and hides the bottom
           // layout again.
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.restorePhotos)}
    }else if (Common.currentRequestType==getString(RequestType.DOCUMENTS.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.restoreDocuments)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.restoreDocuments)}
   }else if (Common.currentRequestType==getString(RequestType.AUDIOS.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.restoreAudios)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.restoreAudios)}
   }else if (Common.currentRequestType==getString(RequestType.ARCHIVES.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.restoreArchives)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.restoreArchives)}
   }else if (Common.currentRequestType==getString(RequestType.APKS.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.restoreApks)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.restoreApks)}
   }else if (Common.currentRequestType==getString(RequestType.CONTACTS.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.mediaRestore)}
   }else if (Common.currentRequestType==getString(RequestType.CALENDAR.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.mediaRestore)}
   }else if (Common.currentRequestType==getString(RequestType.CALLOGS.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.mediaRestore)}
   }else if (Common.currentRequestType==getString(RequestType.SMS.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.mediaRestore)}
   }else if (Common.currentRequestType==getString(RequestType.APP.value)){
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text=this@countTitles.getString(R.string.mediaRestore)}
   }else{
       if (adapter.selectedItems.isNotEmpty()){

           setBottomLayoutVisible(true)
           binding.titleText.text ="${this@countTitles.getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"


       }else{
           setBottomLayoutVisible(false)
            binding.titleText.text =this@countTitles.getString(R.string.mediaRestore)}
   }




}
