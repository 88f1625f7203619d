/*
 * Switches the shared BackupActivity binding into its processing look: a determinate progress bar,
 * a looping Lottie animation, hidden count and percent labels, and a visible start button. It then
 * calls setupFolderList and picks a title from Common.currentRequestType and the number of
 * selected categories. Last, it sends a "turnOff" action to BackupBackgroundService. As an object
 * implementing () -> Unit, it can be passed wherever a no-argument callback is expected, and it
 * holds no state of its own.
 */
package cloud.zalneren.backup.restore.backup.ui

import com.airbnb.lottie.LottieDrawable
import android.content.Intent
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.utils.Common

/**
 * A single instance. Each call reads BackupActivity and Common state as it is at the moment of
 * invocation.
 */
internal object SetProgressForProcessingAction : () -> Unit {
    override fun invoke() {
        // Resolves binding against BackupActivity's companion, the same shared binding the sign-in
        // handler changes.
        with(BackupActivity) {
            binding.apply {
                // With isIndeterminate false, the bar shows a concrete progress value instead of
                // an endless spin.
                progressBar.isIndeterminate = false
                animationView.setAnimation(R.raw.backup_lottie)
                // INFINITE keeps the animation looping until something else stops or replaces it.
                animationView.repeatCount = LottieDrawable.INFINITE
                animationView.playAnimation()
                tvNumbersOfFiles.visibility = View.GONE
                tvPer.visibility = View.GONE
                btnStart.visibility = View.VISIBLE
                // The folder list is refreshed before the title is chosen.
                setupFolderList()
                // Read once so every branch below tests the same value.
                val currentRequestType = Common.currentRequestType
                // Several selected categories share the generic title
                when {
                    // Branches are tested in order and the first match wins. For example, photos
                    // with two selected categories shows backupFiles, and photos with one shows
                    // backupPhotos.
                    isRequestType(R.string.photos, currentRequestType) -> {
                        // The test is > 1, so an empty category list also falls through to the
                        // single-category title.
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupPhotos)
                    }

                    isRequestType(R.string.documents, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupDocuments)
                    }

                    isRequestType(R.string.audios, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupAudios)
                    }

                    isRequestType(R.string.archives, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupArchives)
                    }

                    isRequestType(R.string.apks, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupApks)
                    }

                    // Contacts, calendar, call logs, SMS and apps repeat the same one-versus-many
                    // choice as the file categories above.
                    isRequestType(R.string.contacts, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupContacts)
                    }

                    isRequestType(R.string.calendar, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupCalendar)
                    }
                    isRequestType(R.string.callLogs, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupCallogs)
                    }

                    isRequestType(R.string.sms, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupSms)
                    }

                    isRequestType(R.string.apps, currentRequestType) -> {
                        if (Common.selectedFileCategoryList.size > 1)
                            binding.titleText.text = context.getString(R.string.backupFiles)
                        else
                            binding.titleText.text = context.getString(R.string.backupApps)

                    }

                    // The all type uses backupAll no matter how many categories are selected.
                    isRequestType(R.string.all, currentRequestType) -> binding.titleText.text =
                        context.getString(R.string.backupAll)
                }
                // When no branch matches, titleText keeps its earlier text. The service intent is
                // still sent in every case, after the title step.
                context.startService(
                    Intent(context, BackupBackgroundService::class.java)
                        .apply { action = "turnOff" })
            }
        }
    }
}
