/*
 * Handles clicks for several screens, choosing the behaviour by the action code given at
 * construction and casting target to match. Action 0 is the start press on
 * BackupAllSelectionActivity. It rebuilds the shared Common.selectedCategoryList from the checked
 * switches. When something is selected and BackupBackgroundService is not running, it sets
 * Common.currentRequestType, logs an analytics event, may begin loading an interstitial ad and
 * opens BackupActivity. Action 1 closes that screen. Any other code treats target as a callback,
 * dismissing the shared exitDialog before invoking it, which is how showExitDialog wires
 * durationView.
 */
package cloud.zalneren.backup.restore.backup.ui

import com.google.android.gms.ads.AdRequest
import android.content.Intent
import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isServiceRunning
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.bumptech.glide.c_2
import androidx.core.os.bundleOf
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * target must fit the action: a BackupAllSelectionActivity for 0 and 1, and a () -> Unit for
 * anything else; any other pairing fails with a ClassCastException inside onClick.
 */
class ActivityClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val activity = target as BackupAllSelectionActivity
                // Clearing first makes the list mirror only the switches checked at this click, so
                // pressing start twice never leaves duplicate or stale names.
                if (Common.selectedCategoryList.isNotEmpty()) {
                    Common.selectedCategoryList.clear()
                }
                val binding = activity.binding
                // Names are appended in this fixed order, not in the order the switches were
                // turned on; for example, with only calendar and documents checked the list holds
                // the calendar name, then the documents name.
                val selectedCategoryList = Common.selectedCategoryList
                if (binding.smsSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.SMS)))
                }

                if (binding.contactsSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.CONTACTS)))
                }
                if (binding.callLogsSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.CALLOGS)))
                }
                if (binding.calendarSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.CALENDAR)))
                }
                if (binding.appSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.APP)))
                }
                if (binding.audiosSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.AUDIOS)))
                }
                if (binding.documentsSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.DOCUMENTS)))
                }
                if (binding.apksSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.APKS)))
                }
                if (binding.archivesSwitch.isChecked) {
                    selectedCategoryList.add(activity.getString(c_2.e0(RequestType.ARCHIVES)))
                }
                if (selectedCategoryList.isNotEmpty()) {
                    // A backup already running in BackupBackgroundService blocks a new one; the
                    // user gets the please-wait toast and nothing is started.
                    val isServiceRunning = activity.isServiceRunning(BackupBackgroundService::class.java.name)
                    if (!isServiceRunning) {
                        // Set before BackupActivity is launched so the new screen sees the
                        // all-categories request type.
                        Common.currentRequestType = activity.getString(c_2.e0(RequestType.ALL))
                        binding.run {
                            // getStringExtra returns null when there is no type extra, and
                            // null.toString() yields the text null, which never equals the media
                            // name, so a missing extra takes the system branch.
                            if (activity.intent.getStringExtra("type").toString() == activity.getString(
                                    c_2.e0(RequestType.MEDIA)
                                )
                            ) {
                                val bundl = bundleOf("type" to "")
                                activity.analytics.logEvent("backup_all_media_going_to_start_event",bundl )

                                if (common_ads.isInterstitialBackupAll()) {
                                    val interstitialID = activity.getString(R.string.backupAllInterstitial)

                                    BackupActivity.selectedAction = ""
                                    // The ad request is built only when both z_2.p and z_2.a
                                    // return false for this activity.
                                    if (!z_2.p(activity) && !z_2.a(
                                            activity
                                        )
                                    ) {
                                        val dfp = AdRequest.Builder()
                                        val adRequest = dfp.build()
                                        // Loading is asynchronous and its outcome goes to
                                        // InterstitialAdLoadCallback; the launch of BackupActivity
                                        // below does not wait for it.
                                        InterstitialAd.load(
                                            activity,
                                            interstitialID,
                                            adRequest,
                                            InterstitialAdLoadCallback(
                                                0,
                                                interstitialID
                                            )
                                        )
                                    }
                                }
                            }
                            else{
                                val bundl = bundleOf("type" to "")
                                activity.analytics.logEvent("backup_all_system_going_to_start_event",bundl )
                                if (common_ads.isInterstitialBackupAllSystem()) {
                                    val interstitialID = activity.getString(R.string.backupAllSystemInterstitial)

                                    BackupActivity.selectedAction = ""
                                    if (!z_2.p(activity) && !z_2.a(
                                            activity
                                        )
                                    ) {
                                        val dfp = AdRequest.Builder()
                                        val adRequest = dfp.build()
                                        InterstitialAd.load(
                                            activity,
                                            interstitialID,
                                            adRequest,
                                            InterstitialAdLoadCallback(
                                                0,
                                                interstitialID
                                            )
                                        )
                                    }

                                }
                            }

                            // Runs on both branches whether or not an ad was requested, so the ad
                            // flags never block starting the backup screen.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    BackupActivity::class.java
                                )
                            )
                        }
                    } else {
                        activity.showToast(activity.getString(R.string.pleaseWaitRunningBackupEnd))
                    }
                }
                else{
                    // Reached when no switch is checked; the shared list has already been cleared,
                    // so it stays empty.
                    activity.showToast(activity.getString(R.string.pleaseSelectAnyCategory))
                }
            }
            1 -> {
                val activity = target as BackupAllSelectionActivity
                activity.finish()
            }
            else -> {
                            // exitDialog is a lateinit top-level property, so createExitDialog
                            // must have run before this click or the access throws
                            // UninitializedPropertyAccessException; the dialog closes before the
                            // callback runs.
                            @Suppress("UNCHECKED_CAST") val callbacksView = target as () -> Unit
                            exitDialog.dismiss()
                            callbacksView.invoke()
            }
        }
    }

}
