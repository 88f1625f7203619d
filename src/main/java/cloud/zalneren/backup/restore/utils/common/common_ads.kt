package cloud.zalneren.backup.restore.utils.common

import androidx.annotation.Keep
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import ads.GlobalLayoutListener
import restored.RestoredItem

@Keep
object common_ads {

    var isExit = false
    var isAppFinished = false
    var isLongPress = false

    var currentAppVersion = ""
    var currentAppOpen: String = ""

    var isNotAutoBackup = false

    @JvmField
    var isShowingAppOpenAdDismissed = false

    var appOpenAd: GlobalLayoutListener? = null
    var isLoadingAppOpenAd = false
    var isShowingAppOpenAd = false
    var isShowingAppOpenAdStatus = false
    var loadTimeAppOpenAd: Long = 0
    var isAppOpenAdDismissed = false

    var isAppOpenResume = false
    var isAppOpenFirstOpen = false

    var isAppOpenRestricted = false

    var isInterstitialAdLoaded = false

    var isInterstitialFirst = false
    var isPremiumFirst = false
    var isPremiumSecond = false

    var isExitBannerLoaded = false

    var isInterstitialBackupContacts = false
    var isInterstitialBackupSMS = false
    var isInterstitialBackupCallogs = false
    var isInterstitialBackupCalendar = false
    var isInterstitialBackupAudio = false
    var isInterstitialBackupPhotos = false
    var isInterstitialBackupDocs = false
    var isInterstitialBackupArch = false
    var isInterstitialBackupApks = false
    var isInterstitialBackupApps = false
    var isInterstitialBackupAll = false
    var isInterstitialBackupAllSystem = false

    var isInterstitialRestoreContacts = false
    var isInterstitialRestoreSMS = false
    var isInterstitialRestoreCallogs = false
    var isInterstitialRestoreCalendar = false
    var isInterstitialRestoreAudio = false
    var isInterstitialRestorePhotos = false
    var isInterstitialRestoreDocs = false
    var isInterstitialRestoreArch = false
    var isInterstitialRestoreApks = false
    var isInterstitialRestoreApps = false

    var isBannerMain = false
    var isBannerAutoBackup = false
    var isBannerPhotoMain = false
    var isBannerPhotoSync = false
    var isBannerPhotoSecond = false
    var isBannerAudioMain = false
    var isBannerAudioSecond = false
    var isBannerDocuments = false
    var isBannerArchives = false
    var isBannerApk = false
    var isBannerBackupChoice = false
    var isBannerBackupProcess = false
    var isBannerBackupSelection = false
    var isBannerBackupAllSelection = false
    var isBannerBackupCategory = false
    var isBannerRestoreList = false
        var isBannerRestoreListSecond = false
        var isBannerRestoreChoice = false
        var isBannerBackupAll = false
        var isBannerRestoreProcess = false
        var isBannerExitDialog = false



    /**
     * These lists are var, so assigning a new list replaces the shared one. Code still holding the
     * previous reference keeps reading the old list.
     */
    var imagePathsList = ArrayList<MenuItemState>()
    var allImagePathsList = ArrayList<MenuItemState>()
    var autoImagePathsList = ArrayList<MenuItemState>()
    var selectedFolderList = ArrayList<String>()

    var restoredList = ArrayList<RestoredItem>()
    var selectedRestoreFolderList = ArrayList<String>()


    /**
     * Starts true, unlike the other flags, which all start false.
     */
    var isFirstTimeUpload = true


    var isAppUpdateDialog = false

}
