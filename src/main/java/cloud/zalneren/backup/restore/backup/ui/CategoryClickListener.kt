/*
 * Routes taps on the backup category screen: each listener holds a fixed option number, and
 * onClick opens the matching screen, starts a flow on CategoriesActivityy, or finishes it. Most
 * options first check whether BackupBackgroundService is running and, if so, only show the
 * pleaseWaitRunningBackupEnd toast, so no new backup flow starts alongside it. Before opening a
 * category screen they store its request type through Common.setCurrentRequestType. The apps,
 * contacts, calendar and call-log options may also request an interstitial ad, and the SMS,
 * contacts, calendar and call-log options ask for runtime permissions when missing instead of
 * opening the screen.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.content.Intent
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.base.ui.ConnectionsActivity
import cloud.zalneren.backup.restore.base.ui.apk.MediaApksActivity
import cloud.zalneren.backup.restore.base.ui.archives.MediaArchieveActivity
import cloud.zalneren.backup.restore.base.ui.audio.AllAudioFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity
import cloud.zalneren.backup.restore.photos.ui.AllImageFilesDirectoriesActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isDefaultSmsApp
import cloud.zalneren.backup.restore.utils.extentions.isServiceRunning
import cloud.zalneren.backup.restore.utils.extentions.showConfirmDialog
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.bumptech.glide.c_2
import com.google.android.gms.internal.consent_sdk.z_2
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * option selects the branch in onClick and, being a val, never changes after construction, so one
 * instance always performs the same action. Values 0 to 13 have their own branch, and any other
 * value, such as 14 or -1, falls to the call-log branch.
 */
class CategoryClickListener(
    val activity: CategoriesActivityy,
    val option: Int
) : View.OnClickListener {
    /**
     * The view argument is ignored; the action depends only on option.
     */
    override fun onClick(view: View?) {
        when (option) {
            // Options 0, 5 and 8 skip the running-service check, so connections, exit and the
            // auto-backup screen stay reachable while a backup runs.
            0 -> {
                val connectionsIntent = Intent(activity, ConnectionsActivity::class.java)
                activity.startActivity(connectionsIntent)
            }

            1 -> {
                // Every gated branch repeats this check; when the service is running, the else
                // branch shows the wait toast and neither the request type nor any permission
                // state changes.
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    // The request type is stored before the ad load and startActivity below, so it
                    // is already set when BackupActivity starts.
                    val backupBack = activity.getString(c_2.e0(RequestType.APP))
                    Common.setCurrentRequestType(backupBack)

                    // The interstitial is only requested when common_ads enables it for app
                    // backup; with it disabled, BackupActivity opens directly.
                    if (common_ads.isInterstitialBackupApps()) {
                        val backInterstitial = activity.getString(R.string.appsInterstitial)
                        // selectedAction is reached through the BackupActivity class, so it is
                        // shared across instances; it is cleared here before the ad load is
                        // requested.
                        BackupActivity.selectedAction = ""
                        // The load is requested only when both z_2 checks return false; if either
                        // returns true, no ad is requested and the flow goes straight on to
                        // startActivity.
                        if (!z_2.p(activity) && !z_2.a(
                                activity
                            )
                        ) {

                            var adRequest = AdRequest.Builder()
                            // InterstitialAd.load is asynchronous and reports to
                            // InterstitialAdLoadCallback later; nothing here waits for it, so
                            // BackupActivity starts right after the request whatever the ad
                            // result.
                            InterstitialAd.load(
                                activity,
                                backInterstitial,
                                adRequest.build(),
                                InterstitialAdLoadCallback(0, backInterstitial)
                            )
                        }

                    }

                    val appsBackIntent = Intent(activity, BackupActivity::class.java)
                    activity.startActivity(appsBackIntent)
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            2 -> {
                // The service check runs on the calling thread before the launch; the IO coroutine
                // belongs to CategoriesActivityy's lifecycleScope and is cancelled if that
                // activity is destroyed.
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    // This branch neither sets the request type nor opens a screen itself. It
                    // hands the work to openBackupAllSelection in a coroutine.
                    activity.lifecycleScope.launch(Dispatchers.IO) { activity.openBackupAllSelection(RequestType.MEDIA) }
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            3 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    // Same pattern as option 2, for the system categories.
                    activity.lifecycleScope.launch(Dispatchers.IO) { activity.openBackupAllSelection(RequestType.SYSTEM) }
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            4 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.SMS))
                    Common.setCurrentRequestType(backupBack)
                    // Two checks give four cases: with permissions and as default SMS app it calls
                    // startSmsBackup; with permissions but not default it shows the confirm dialog
                    // with ClickRequestDefaultSmsAction and ClickNoOpAction; without permissions
                    // but as default it requests AppUtils.smsPermissions; without either it shows
                    // the dialog with the fallback action pair.
                    if (AppUtils.hasSmsPermissions(activity, activity)) {
                        if (activity.isDefaultSmsApp()) {
                            activity.startSmsBackup()
                        } else {
                            activity.showConfirmDialog(
                                ClickRequestDefaultSmsAction(activity),
                                ClickNoOpAction
                            )
                        }
                    } else {
                        if (activity.isDefaultSmsApp()) {
                            // Request code 60 identifies this SMS request in the activity's
                            // permission result callback; contacts use 30, calendar 40 and call
                            // logs 50, so the codes must stay distinct. requestPermissions returns
                            // at once, and no backup starts from this click.
                            activity.requestPermissions(AppUtils.smsPermissions, 60)
                        } else {
                            activity.showConfirmDialog(
                                ClickRequestDefaultSmsFallbackAction(activity),
                                ClickNoOpFallbackAction
                            )
                        }
                    }
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            // finish closes only CategoriesActivityy; this branch does not stop a running backup
            // service.
            5 -> {  // Exit
                activity.finish()

            }

            6 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    // Audio, photos, archives, APKs and documents need no permission or ad step
                    // here: each sets its request type and opens its own screen.
                    val backupBack: String = activity.getString(c_2.e0(RequestType.AUDIOS))
                    Common.setCurrentRequestType(backupBack)

                    val audioIntent = Intent(activity, AllAudioFilesActivity::class.java)
                    activity.startActivity(audioIntent)
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            7 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.PHOTOS))
                    Common.setCurrentRequestType(backupBack)

                    val imageIntent = Intent(activity, AllImageFilesDirectoriesActivity::class.java)
                    activity.startActivity(imageIntent)
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            8 -> {
                // This branch does not set a request type before opening AutoBackupActivity.
                val autoBackupIntent = Intent(activity, AutoBackupActivity::class.java)
                activity.startActivity(autoBackupIntent)
            }

            9 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.ARCHIVES))
                    Common.setCurrentRequestType(backupBack)

                    val archiveBackupIntent =
                        Intent(activity, MediaArchieveActivity::class.java)
                    activity.startActivity(archiveBackupIntent)
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            10 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.APKS))
                    Common.setCurrentRequestType(backupBack)

                    val appsBackIntent = Intent(activity, MediaApksActivity::class.java)
                    activity.startActivity(appsBackIntent)
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            11 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.DOCUMENTS))
                    Common.setCurrentRequestType(backupBack)

                    val appsBackIntent = Intent(activity, MediaDocumentsActivity::class.java)
                    activity.startActivity(appsBackIntent)
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            12 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.CONTACTS))
                    Common.setCurrentRequestType(backupBack)

                    // When contacts permissions are missing, only the permission request is made;
                    // the request type set above stays stored even though no screen opens.
                    if (AppUtils.hasContactsPermissions(activity, activity)) {
                        // Same ad pattern as the apps branch, gated by
                        // isInterstitialBackupContacts and passing the contactsInterstitial string
                        // as the ad unit id; BackupActivity opens whether or not the ad is
                        // requested.
                        if (common_ads.isInterstitialBackupContacts()) {
                            val backInterstitial =
                                activity.getString(R.string.contactsInterstitial)
                            BackupActivity.selectedAction = ""
                            if (!z_2.p(activity) && !z_2.a(
                                    activity
                                )
                            ) {
                                var adRequest = AdRequest.Builder()
                                InterstitialAd.load(
                                    activity,
                                    backInterstitial,
                                    adRequest.build(),
                                    InterstitialAdLoadCallback(0, backInterstitial)
                                )
                            }

                        }

                        // Contacts, calendar and call logs all open BackupActivity, as app backup
                        // does, with no intent extras; only the request type stored above differs
                        // between these launches.
                        val contactsIntent =
                            Intent(activity, BackupActivity::class.java)
                        activity.startActivity(contactsIntent)
                    } else {
                        activity.requestPermissions(
                            AppUtils.contactsPermissions,
                            30
                        )
                    }
                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            13 -> {
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.CALENDAR))
                    Common.setCurrentRequestType(backupBack)

                    // Calendar follows the contacts pattern with its own permission set, ad flag,
                    // ad unit string and request code 40.
                    if (AppUtils.hasCalendarPermissions(activity, activity)) {
                        if (common_ads.isInterstitialBackupCalendar()) {
                            val backInterstitial =
                                activity.getString(R.string.calendarInterstitial)
                            BackupActivity.selectedAction = ""
                            if (!z_2.p(activity) && !z_2.a(
                                    activity
                                )
                            ) {
                                var adRequest = AdRequest.Builder()
                                InterstitialAd.load(
                                    activity,
                                    backInterstitial,
                                    adRequest.build(),
                                    InterstitialAdLoadCallback(0, backInterstitial)
                                )
                            }

                        }

                        val calendarintent = Intent(activity, BackupActivity::class.java)
                        activity.startActivity(calendarintent)
                    } else {
                        activity.requestPermissions(
                            AppUtils.calendarPermissions,
                            40
                        )
                    }

                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }

            else -> {
                // Reached by any option outside 0 to 13; it follows the contacts pattern with the
                // call-log permission set, ad flag, ad unit string and request code 50.
                if (!activity.isServiceRunning(
                        BackupBackgroundService::class.java.name
                    )
                ) {
                    val backupBack: String = activity.getString(c_2.e0(RequestType.CALLOGS))
                    Common.setCurrentRequestType(backupBack)

                    if (AppUtils.hasCallLogPermissions(activity, activity)) {
                        if (common_ads.isInterstitialBackupCallogs()) {

                            val backInterstitial = activity.getString(R.string.callogsInterstitial)
                            BackupActivity.selectedAction = ""
                            if (!z_2.p(activity) && !z_2.a(
                                    activity
                                )
                            ) {

                                var adRequest = AdRequest.Builder()
                                InterstitialAd.load(
                                    activity,
                                    backInterstitial,
                                    adRequest.build(),
                                    InterstitialAdLoadCallback(0, backInterstitial)
                                )
                            }
                        }

                        val callogintent = Intent(activity, BackupActivity::class.java)
                        activity.startActivity(callogintent)
                    } else {
                        activity.requestPermissions(
                            AppUtils.callLogPermissions,
                            50
                        )
                    }

                } else {
                    val notPermitText = activity.getString(R.string.pleaseWaitRunningBackupEnd)
                    activity.showToast(notPermitText)
                }
            }
        }
    }
}
