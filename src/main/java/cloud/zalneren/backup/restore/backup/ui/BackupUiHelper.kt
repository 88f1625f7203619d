/*
 * Drives the views of the backup screen from shared static state and keeps no fields of its own.
 * The binding, context and analytics are read from BackupActivity's static fields on every call,
 * and the counts come from Common and common_ads, so those must be assigned before any method here
 * runs. The methods cover the stages in turn: scan state, processing progress, backup progress and
 * completion. The processing and completion steps pass ProcessingAllDone,
 * SetProgressForProcessingAction or BackupAllDoneDone to runDelayed with 1000. Category names
 * arrive as strings and are matched against localized string resources through matchesString, so
 * callers must pass text taken from the same resources.
 */
package cloud.zalneren.backup.restore.backup.ui

import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AlertSheetBinding
import app.ui.binding.BackupBinding
import helpers.ActivityMessages
import cloud.zalneren.backup.restore.utils.ScreenExit
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.roundToInt

object BackupUiHelper {

    /**
     * With shouldHide true, the title and subtitle are written, the bar turns determinate and the
     * folder views are hidden. With false, only the bar and the folder views change, so title and
     * subTitle are ignored and the previous texts stay.
     */
    @JvmStatic
    fun updateScanState(title: String?, subTitle: String?, shouldHide: Boolean) {
        if (shouldHide) {
            getBinding().tvTitle.text = title
            getBinding().tvSubTitle.text = subTitle
            getBinding().progressBar.isIndeterminate = false
            getBinding().selectedFolders.visibility = View.GONE
            getBinding().rvFolders.visibility = View.GONE
        } else {
            getBinding().progressBar.isIndeterminate = true
            getBinding().selectedFolders.visibility = View.VISIBLE
            getBinding().rvFolders.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a two-column grid over common_ads.selectedFolderList and also stores the adapter in
     * BackupActivity.adapter, so other code reaches the same instance; a second call replaces
     * both.
     */
    @JvmStatic
    fun setupFolderList() {
        val layoutManager = GridLayoutManager(getContext(), 2)
        getBinding().rvFolders.layoutManager = layoutManager
        BackupActivity.adapter = FolderListAdapter(common_ads.selectedFolderList)
        getBinding().rvFolders.adapter = BackupActivity.adapter
    }

    /**
     * Loops the finished animation without end, pins the bar at 100 and hides the count and
     * percent texts, then hands BackupAllDoneDone to runDelayed with 1000. A later
     * updateBackupProgress call would show those texts again.
     */
    @JvmStatic
    fun showBackupDone() {
        getBinding().animationView.setAnimation(R.raw.backup_done)
        getBinding().animationView.repeatCount = LottieDrawable.INFINITE
        getBinding().animationView.playAnimation()

        getBinding().progressBar.progress = 100
        getBinding().tvNumbersOfFiles.visibility = View.GONE
        getBinding().tvPer.visibility = View.GONE
        getContext().runDelayed(1000, BackupAllDoneDone)
    }

    /**
     * Maps an interstitial ad unit id back to its category label by testing the id resources in
     * order, so the first equal resource wins, and an id matching none gives an empty string. For
     * example, an adId equal to the text of R.string.smsInterstitial returns the text of
     * R.string.sms.
     */
    @JvmStatic
    fun getAdCategoryName(adId: String): String {
        return when {
            adId == getContext().getString(R.string.contactsInterstitial) -> getContext().getString(R.string.contacts)
            adId matchesString R.string.smsInterstitial -> getContext().getString(R.string.sms)
            adId matchesString R.string.calendarInterstitial -> getContext().getString(R.string.calendar)
            adId matchesString R.string.callogsInterstitial -> getContext().getString(R.string.callLogs)
            adId matchesString R.string.appsInterstitial -> getContext().getString(R.string.apps)
            adId matchesString R.string.photoInterstitialId -> getContext().getString(R.string.photos)
            adId matchesString R.string.docInterstitialId -> getContext().getString(R.string.documents)
            adId matchesString R.string.audioInterstitialId -> getContext().getString(R.string.audios)
            adId matchesString R.string.apkInterstitialId -> getContext().getString(R.string.apks)
            adId matchesString R.string.archInterstitialId -> getContext().getString(R.string.archives)
            else -> ""
        }
    }

    /**
     * These three getters return BackupActivity's static fields as they are at call time; nothing
     * is cached, so values assigned by a newer activity instance are seen on the next call.
     */
    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics = BackupActivity.analytics

    @JvmStatic
    fun getBinding(): BackupBinding = BackupActivity.binding

    @JvmStatic
    fun getContext(): Context = BackupActivity.context

    /**
     * Shows allLayout only when currentRequestType equals the text of R.string.all, otherwise
     * fileLayout, then fills the counts of both layouts whichever is visible. Contacts and call
     * logs are set from totalNumOfContacts and totalNumOfCallogs directly, while the rest use list
     * sizes.
     */
    @JvmStatic
    fun updateCounts() {
        if (Common.currentRequestType matchesString R.string.all) {
            getBinding().fileLayout.visibility = View.GONE
            getBinding().allLayout.visibility = View.VISIBLE
        } else {
            getBinding().allLayout.visibility = View.GONE
            getBinding().fileLayout.visibility = View.VISIBLE
        }

        getBinding().tvContactsCount.text = Common.totalNumOfContacts
        getBinding().tvCallogsCount.text = Common.totalNumOfCallogs
        getBinding().tvEventsCount.text = Common.totalEvents.size.toString()
        getBinding().tvSmsCount.text = Common.totalSms.size.toString()
        getBinding().tvDocumentsLabel.text = getContext().getString(R.string.totalDocuments)
        getBinding().tvApksLabel.text = getContext().getString(R.string.totalApks)
        getBinding().tvAudioLabel.text = getContext().getString(R.string.totalAudio)
        getBinding().tvArchivesLabel.text = getContext().getString(R.string.totalArchives)
        getBinding().tvPhotosLabel.text = getContext().getString(R.string.totalPhotos)
        getBinding().tvAppsLabel.text = getContext().getString(R.string.totalApps)
        getBinding().tvDocumentsCount.text = Common.docFileLists.size.toString()
        getBinding().tvAppsCount.text = Common.totalNumOfInstalledApps.toString()
        getBinding().tvApksCount.text = Common.apkFileLists.size.toString()
        getBinding().tvAudioCount.text = Common.audFileLists.size.toString()
        getBinding().tvArchivesCount.text = Common.archiveFileLists.size.toString()
        getBinding().tvPhotosCount.text = Common.imgFileLists.size.toString()
    }

    /**
     * selectedAction is cleared before the check, so it is reset even when no ad is requested. A
     * request is sent only when z_2.p and z_2.a both return false, and adID is forced non-null
     * only on that path, so a null adID throws only when a load is attempted.
     */
    @JvmStatic
    fun loadAd(context: AppCompatActivity, adID: String?) {
        BackupActivity.selectedAction = ""
        if (!z_2.p(context) && !z_2.a(context)) {
            val requestBuilder = AdRequest.Builder()
            InterstitialAd.load(context, adID!!, requestBuilder.build(), InterstitialAdLoadCallback(0, adID))
        }
    }

    /**
     * Logs each category size under the tag processing and refreshes only the apps count on
     * screen, then hands ProcessingAllDone to runDelayed with 1000. Contacts and call logs are
     * logged from list sizes, not from the totals updateCounts shows.
     */
    @JvmStatic
    fun logProcessingCounts() {
        Log.d("processing", "contacts : ${Common.listdataContacts.size}")
        Log.d("processing", "callogs : ${Common.totalCallogs.size}")
        Log.d("processing", "calendar : ${Common.totalEvents.size}")
        Log.d("processing", "sms : ${Common.totalSms.size}")
        Log.d("processing", "Apps: ${Common.appsLists.size}")

        getBinding().tvAppsCount.text = Common.totalNumOfInstalledApps.toString()

        Log.d("processing", "documents : ${Common.docFileLists.size}")
        Log.d("processing", "apks : ${Common.apkFileLists.size}")
        Log.d("processing", "audios : ${Common.audFileLists.size}")
        Log.d("processing", "archives : ${Common.archiveFileLists.size}")
        getContext().runDelayed(1000, ProcessingAllDone)
    }

    /**
     * When common_ads.isNotAutoBackup is false the screen is left untouched. The status label is
     * refreshed through updateBackupStatus first. roundToInt rounds halves up: percent 50 with
     * totalFiles 3 gives 1.5, shown as 2/3.
     */
    @JvmStatic
    fun updateBackupProgress(percent: Int, totalFiles: Int, backedType: String) {
        Log.d("percentage", "$percent")
        if (common_ads.isNotAutoBackup) {
            getBinding().progressBar.isIndeterminate = false
            updateBackupStatus(backedType)
            getBinding().progressBar.progress = percent
            getBinding().tvNumbersOfFiles.visibility = View.VISIBLE
            getBinding().tvPer.visibility = View.VISIBLE
            // The division is done in Double because Int division would truncate: 40 / 100 gives
            // 0. With percent 40 and totalFiles 25 the value rounded is 0.4 * 25 = 10.0,
            // shown before "/25".
            getBinding().tvNumbersOfFiles.text = "${(percent.toDouble() / 100 * totalFiles).roundToInt()}/${totalFiles}"
            getBinding().tvPer.text = "${percent}%"
        }
    }

    /**
     * The label after the processing prefix comes from comparing backedType with the contacts and
     * events resources, then from ActivityMessages.isRequestType for call logs, SMS and apps; no
     * match leaves only the prefix and a space.
     */
    @JvmStatic
    fun updateProcessingProgress(percent: Int, type: Int, backedType: String?, shouldCount: Boolean) {
        val text = when {
            backedType == getContext().getString(R.string.contacts) -> getContext().getString(R.string.contacts)
            backedType matchesString R.string.events -> getContext().getString(R.string.events)
            ActivityMessages.isRequestType(RequestType.CALLOGS, getContext(), backedType) -> getContext().getString(R.string.callLogs)
            ActivityMessages.isRequestType(RequestType.SMS, getContext(), backedType) -> getContext().getString(R.string.sms)
            ActivityMessages.isRequestType(RequestType.APP, getContext(), backedType) -> getContext().getString(R.string.apps)
            else -> ""
        }
        getBinding().tvStatus.text = "${getContext().getString(R.string.processing)} $text"
        getBinding().progressBar.progress = percent
        Log.d("DriveProcessP", "$percent  $shouldCount   $type   $backedType")
        // Here type is used as the total. With percent 50 and type 8 the value rounded is
        // 4.0, shown before "/8".
        getBinding().tvNumbersOfFiles.text = "${(percent.toDouble() / 100 * type).roundToInt()}/${type}"
        type.toString()
        // Only the fixed uppercase names CONTACTS, EVENTS, CALLOGS, SMS and APP update a count
        // here; any other backedType, null included, skips this block.
        when (backedType) {
            "CONTACTS" -> getBinding().tvContactsCount.text = Common.totalNumOfContacts
            "EVENTS" -> getBinding().tvEventsCount.text = Common.totalEvents.size.toString()
            "CALLOGS" -> getBinding().tvCallogsCount.text = Common.totalNumOfCallogs
            "SMS" -> getBinding().tvSmsCount.text = Common.totalSms.size.toString()
            "APP" -> getBinding().tvAppsCount.text = Common.totalNumOfInstalledApps
        }

        when {
            Common.currentRequestType matchesString R.string.contacts -> getBinding().tvSubTitle.text = Common.totalNumOfContacts.toString()
            Common.currentRequestType matchesString R.string.calendar -> getBinding().tvSubTitle.text = Common.totalEvents.size.toString()
            Common.currentRequestType matchesString R.string.callLogs -> getBinding().tvSubTitle.text = Common.totalCallogs.size.toString()
            Common.currentRequestType matchesString R.string.sms -> getBinding().tvSubTitle.text = Common.totalSms.size.toString()
            Common.currentRequestType matchesString R.string.apps -> getBinding().tvSubTitle.text = Common.totalNumOfInstalledApps.toString()
            else -> getBinding().tvSubTitle.text = common_ads.allImagePathsList.filterNot { it.dismissable }.size.toString()
        }
        getBinding().tvPer.text = "${percent}%"
        updateCounts()
        // At 100 percent the next step is scheduled only for a single-category request; a request
        // for all does not pass SetProgressForProcessingAction to runDelayed here.
        if (percent == 100 && (Common.currentRequestType matchesString R.string.all).not()) {
            getContext().runDelayed(1000, SetProgressForProcessingAction)
        }
    }

    /**
     * Inflates a new sheet on each call and makes it non-cancelable, so back presses and outside
     * touches do not close it. OK gets buttonCallback with 0 and cancel gets button2Callback with
     * 1; with showCancel false the cancel button is hidden but keeps its listener.
     */
    @JvmStatic
    fun showAlertSheet(message: String?, buttonCallback: () -> Unit, button2Callback: () -> Unit, showCancel: Boolean) {
        val sheetBinding = AlertSheetBinding.inflate(LayoutInflater.from(getContext()))
        val btnCancel: View = sheetBinding.btnCancel
        btnCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        sheetBinding.tvMessage.text = message
        val dialog = BottomSheetDialog(getContext(), R.style.SheetDialog)
        dialog.setContentView(sheetBinding.root)
        dialog.setCancelable(false)
        dialog.show()
        sheetBinding.btnOk.setOnClickListener(DialogCallbackClickListener(dialog, buttonCallback, 0))
        btnCancel.setOnClickListener(DialogCallbackClickListener(dialog, button2Callback, 1))
    }

    /**
     * Hides the loading indicator and closes the screen through ScreenExit, then shows the
     * try-again toast with the same context.
     */
    @JvmStatic
    fun showRetryError() {
        ScreenExit.hideLoading(getContext())
        ScreenExit.close(getContext())
        getContext().showToast(getContext().getString(R.string.tryAgain))
    }

    /**
     * When more than one file category is selected, every case except all shows the generic
     * backingUpFiles text. For example, with two selected categories and currentProcess equal to
     * the contacts text, the status reads backingUpFiles. A string matching no case leaves the
     * status unchanged.
     */
    @JvmStatic
    fun updateBackupStatus(currentProcess: String) {
        Log.d("currentProcessType", currentProcess)
        when {
            currentProcess == getContext().getString(R.string.photos) -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpPhotos)
            }
            currentProcess matchesString R.string.documents -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpDocuments)
            }
            currentProcess matchesString R.string.audios -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpAudios)
            }
            currentProcess matchesString R.string.archives -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpArchives)
            }
            currentProcess matchesString R.string.apks -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpApks)
            }
            currentProcess matchesString R.string.contacts -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpContacts)
            }
            currentProcess matchesString R.string.calendar -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpCalendar)
            }
            currentProcess matchesString R.string.callLogs -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpCallogs)
            }
            currentProcess matchesString R.string.sms -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpSMS)
            }
            currentProcess matchesString R.string.apps -> {
                if (Common.selectedFileCategoryList.size > 1) getBinding().tvStatus.text = getContext().getString(R.string.backingUpFiles) else getBinding().tvStatus.text = getContext().getString(R.string.backingUpApps)
            }
            currentProcess matchesString R.string.all -> {
                getBinding().tvStatus.text = getContext().getString(R.string.backingUpAll)
            }
        }
    }

    // Compares this string with the string resource resId
    private infix fun String?.matchesString(resId: Int): Boolean {
        // A null receiver gives false, since getString returns a non-null string; text taken from
        // a resource under another locale does not match.
        return this == getContext().getString(resId)
    }
}
