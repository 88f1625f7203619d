package n8

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.ConsentListener
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * kind 0 (MainApp) and 1 (SplashActivity): remote config fetched, its values become the
 * common_ads flags; kind 2: the consent update failed for a ConsentListener.
 */
class a_2(val kind: Int, val target: Any) : OnCompleteListener<Boolean>, ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onComplete(task: Task<Boolean>) {
        Log.d("RemoteConfig $kind", "fetched: ${task.isSuccessful}")
        val config = FirebaseRemoteConfig.getInstance()
        common_ads.isExit = config.getBoolean("isExit")
        common_ads.isAppUpdateDialog = config.getBoolean("isAppUpdateDialog")
        common_ads.currentAppVersion = config.getString("currentAppVersion")
        common_ads.isAppOpenResume = config.getBoolean("isAppOpenResume")
        common_ads.isAppOpenFirstOpen = config.getBoolean("isAppOpenFirstOpen")
        common_ads.isInterstitialFirst = config.getBoolean("isInterstitialFirst")
        common_ads.isPremiumFirst = config.getBoolean("isPremiumFirst")
        common_ads.isPremiumSecond = config.getBoolean("isPremiumSecond")
        common_ads.isInterstitialBackupContacts = config.getBoolean("isInterstitialBackupContacts")
        common_ads.isInterstitialBackupSMS = config.getBoolean("isInterstitialBackupSMS")
        common_ads.isInterstitialBackupCallogs = config.getBoolean("isInterstitialBackupCallogs")
        common_ads.isInterstitialBackupCalendar = config.getBoolean("isInterstitialBackupCalendar")
        common_ads.isInterstitialBackupAudio = config.getBoolean("isInterstitialBackupAudio")
        common_ads.isInterstitialBackupPhotos = config.getBoolean("isInterstitialBackupPhotos")
        common_ads.isInterstitialBackupDocs = config.getBoolean("isInterstitialBackupDocs")
        common_ads.isInterstitialBackupArch = config.getBoolean("isInterstitialBackupArch")
        common_ads.isInterstitialBackupApks = config.getBoolean("isInterstitialBackupApks")
        common_ads.isInterstitialBackupApps = config.getBoolean("isInterstitialBackupApps")
        common_ads.isInterstitialBackupAll = config.getBoolean("isInterstitialBackupAll")
        common_ads.isInterstitialBackupAllSystem = config.getBoolean("isInterstitialBackupAllSystem")
        common_ads.isInterstitialRestoreContacts = config.getBoolean("isInterstitialRestoreContacts")
        common_ads.isInterstitialRestoreSMS = config.getBoolean("isInterstitialRestoreSMS")
        common_ads.isInterstitialRestoreCallogs = config.getBoolean("isInterstitialRestoreCallogs")
        common_ads.isInterstitialRestoreCalendar = config.getBoolean("isInterstitialRestoreCalendar")
        common_ads.isInterstitialRestoreAudio = config.getBoolean("isInterstitialRestoreAudio")
        common_ads.isInterstitialRestorePhotos = config.getBoolean("isInterstitialRestorePhotos")
        common_ads.isInterstitialRestoreDocs = config.getBoolean("isInterstitialRestoreDocs")
        common_ads.isInterstitialRestoreArch = config.getBoolean("isInterstitialRestoreArch")
        common_ads.isInterstitialRestoreApks = config.getBoolean("isInterstitialRestoreApks")
        common_ads.isInterstitialRestoreApps = config.getBoolean("isInterstitialRestoreApps")
        common_ads.isBannerMain = config.getBoolean("isBannerMain")
        common_ads.isBannerAutoBackup = config.getBoolean("isBannerAutoBackup")
        common_ads.isBannerPhotoMain = config.getBoolean("isBannerPhotoMain")
        common_ads.isBannerPhotoSync = config.getBoolean("isBannerPhotoSync")
        common_ads.isBannerPhotoSecond = config.getBoolean("isBannerPhotoSecond")
        common_ads.isBannerAudioMain = config.getBoolean("isBannerAudioMain")
        common_ads.isBannerAudioSecond = config.getBoolean("isBannerAudioSecond")
        common_ads.isBannerDocuments = config.getBoolean("isBannerDocuments")
        common_ads.isBannerArchives = config.getBoolean("isBannerArchives")
        common_ads.isBannerApk = config.getBoolean("isBannerApk")
        common_ads.isBannerBackupChoice = config.getBoolean("isBannerBackupChoice")
        common_ads.isBannerBackupProcess = config.getBoolean("isBannerBackupProcess")
        common_ads.isBannerBackupSelection = config.getBoolean("isBannerBackupSelection")
        common_ads.isBannerBackupAllSelection = config.getBoolean("isBannerBackupAllSelection")
        common_ads.isBannerBackupCategory = config.getBoolean("isBannerBackupCategory")
        common_ads.isBannerRestoreList = config.getBoolean("isBannerRestoreList")
        common_ads.isBannerRestoreListSecond = config.getBoolean("isBannerRestoreListSecond")
        common_ads.isBannerRestoreChoice = config.getBoolean("isBannerRestoreChoice")
        common_ads.isBannerBackupAll = config.getBoolean("isBannerBackupAll")
        common_ads.isBannerRestoreProcess = config.getBoolean("isBannerRestoreProcess")
        common_ads.isBannerExitDialog = config.getBoolean("isBannerExitDialog")
    }

    // the failure is logged by initializeAds, which sets ads up when consent allows
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        (target as ConsentListener).initializeAds(formError)
    }
}
