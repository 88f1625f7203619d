/*
 * Switches the BackupActivity screen from its in-progress look to its finished look. It stops
 * indeterminate progress, fills the bar, loops the backup animation, hides the running counters
 * and shows the start button. It then refreshes counts and the folder list, and chooses a title
 * and an item count from Common.currentRequestType. Last, it sends a turnOff action to
 * BackupBackgroundService. Every value comes from BackupActivity's binding and context or from the
 * shared Common and common_ads values, so those must be filled before this is invoked.
 */
package cloud.zalneren.backup.restore.backup.ui

import com.airbnb.lottie.LottieDrawable
import android.content.Intent
import androidx.core.view.isVisible
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads

object ProcessingAllDone : () -> Unit {

    override fun invoke() {
        with(BackupActivity) {
            // The bar has to leave indeterminate mode so that the fixed value of 100 set below is
            // drawn as a full bar.
            binding.progressBar.isIndeterminate = false
            binding.animationView.setAnimation(R.raw.backup_lottie)
            // INFINITE keeps the backup animation looping rather than playing it once.
            binding.animationView.repeatCount = LottieDrawable.INFINITE
            binding.animationView.playAnimation()
            // tvNumbersOfFiles and tvPer are hidden and btnStart is shown again for the finished
            // state.
            binding.tvNumbersOfFiles.isVisible = false
            binding.tvPer.isVisible = false
            binding.btnStart.isVisible = true
            binding.progressBar.progress = 100
            updateCounts()
            setupFolderList()
            // The branches are tried in order, and the first match sets the title and the count. A
            // request type that matches none leaves both unchanged but still reaches the service
            // call below. In each single-category branch, a selected-category list of more than
            // one entry gives the shared backupFiles title. A list of size 1 or 0 gives that
            // category's own title.
            val currentRequestType = Common.currentRequestType
            when {

                isRequestType(R.string.photos, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupPhotos)
                    }
                    // Counts the entries in allImagePathsList whose dismissable flag is false, so
                    // 5 entries with 2 dismissable shows 3. The photos, documents, audios,
                    // archives and apks branches all read this same list.
                    binding.tvFilesCount.text = (common_ads.allImagePathsList.filter { !it.dismissable }.size.toString())
                }

                isRequestType(R.string.documents, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupDocuments)
                    }
                    binding.tvFilesCount.text = (common_ads.allImagePathsList.filter { !it.dismissable }.size.toString())
                }

                isRequestType(R.string.audios, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupAudios)
                    }
                    binding.tvFilesCount.text = (common_ads.allImagePathsList.filter { !it.dismissable }.size.toString())
                }

                isRequestType(R.string.archives, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupArchives)
                    }
                    binding.tvFilesCount.text = (common_ads.allImagePathsList.filter { !it.dismissable }.size.toString())
                }

                isRequestType(R.string.apks, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupApks)
                    }
                    binding.tvFilesCount.text = (common_ads.allImagePathsList.filter { !it.dismissable }.size.toString())
                }


                isRequestType(R.string.contacts, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupContacts)
                    }
                    // Contacts, calendar, call logs and SMS show the size of their own Common list
                    // rather than allImagePathsList.
                    binding.tvFilesCount.text = (Common.listdataContacts.size.toString())
                }

                isRequestType(R.string.calendar, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupCalendar)
                    }
                    binding.tvFilesCount.text = (Common.totalEvents.size.toString())
                }

                isRequestType(R.string.callLogs, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupCallogs)
                    }
                    binding.tvFilesCount.text = (Common.totalCallogs.size.toString())
                }

                isRequestType(R.string.sms, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupSms)
                    }
                    binding.tvFilesCount.text = (Common.totalSms.size.toString())
                }

                isRequestType(R.string.apps, currentRequestType) -> {
                    if (Common.selectedFileCategoryList.size > 1) {
                        binding.tvTitle.text = context.getString(R.string.backupFiles)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.backupApps)
                    }
                    // Apps shows a stored number rather than a list size.
                    binding.tvFilesCount.text = (Common.totalNumOfInstalledApps.toString())
                }
                // The all case uses backupAll for both titles whatever the selected-category
                // count, and swaps fileLayout for allLayout.
                isRequestType(R.string.all, currentRequestType) -> {
                    binding.tvTitle.text = context.getString(R.string.backupAll)
                    binding.tvAllTitle.text = context.getString(R.string.backupAll)
                    binding.fileLayout.isVisible = false
                    binding.allLayout.isVisible = true
                    // updateCounts runs a second time here, after allLayout has been made visible.
                    updateCounts()
                }
            }
            // Ask the background service to turn itself off
            val intent = Intent(context, cloud.zalneren.backup.restore.backup.service.BackupBackgroundService::class.java)
            // startService passes this action to the running service's onStartCommand, or starts
            // the service first if it is not running.
            intent.action = "turnOff"
            context.startService(intent)
        }
    }

}
