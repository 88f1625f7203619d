/*
 * Holds process-wide mutable state in one object: boolean flags per screen and ad placement, the
 * current app-open ad with its loading and showing status, and lists of selected image paths,
 * folders and restore entries. Nothing here synchronizes access or enforces an order, so callers
 * keep related flags consistent with one another. The accessors at the end reach the same backing
 * properties under other JVM names. A function returns a property's live value, and a setter
 * writes straight into the property.
 */
package cloud.zalneren.backup.restore.utils.common

import androidx.annotation.Keep
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import com.google.android.gms.ads.appopen.AppOpenAd
import model.RestoreModel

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

    /**
     * Starts null, and nothing in this object sets or clears it. The ad and the four fields after
     * it change only when callers assign them.
     */
    var appOpenAd: AppOpenAd? = null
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

    /**
     * One interstitial flag per backup category, each set and read on its own.
     */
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

    /**
     * The restore set has no All or AllSystem counterparts to the backup set.
     */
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
     * These are vars holding mutable ArrayLists. Callers can swap in a new list or change the
     * current one in place, and getAllImagePathsList returns the same list object, so edits
     * through it show up here.
     */
    var imagePathsList = ArrayList<MenuItemState>()
    var allImagePathsList = ArrayList<MenuItemState>()
    var autoImagePathsList = ArrayList<MenuItemState>()
    var selectedFolderList = ArrayList<String>()

    var restoredList = ArrayList<RestoreModel>()
    var selectedRestoreFolderList = ArrayList<String>()


    /**
     * The only flag here that starts true.
     */
    var isFirstTimeUpload = true


    var isAppUpdateDialog = false

    var isShowHomeAd = false

    // Back presses closer together than this are ignored.
    var mLastClickTime: Long = 0
    /**
     * As a const val, this value is inlined into each caller at compile time.
     */
    const val MIN_CLICK_INTERVAL: Long = 1000

    // The Java accessor spellings some Kotlin callers use.
    var longPress: Boolean get() = isLongPress; @JvmName("longPressSet") set(value) { isLongPress = value }
    var firstTimeUpload: Boolean get() = isFirstTimeUpload; @JvmName("firstTimeUploadSet") set(value) { isFirstTimeUpload = value }
    var appFinished: Boolean get() = isAppFinished; @JvmName("appFinishedSet") set(value) { isAppFinished = value }
    /**
     * Each function here has the same JVM signature as its property's getter, for example
     * isBannerApk() against the getter of var isBannerApk. The Call suffix renames the function at
     * the JVM level, so both compile, while Kotlin code can still call isBannerApk() by name.
     */
    @JvmName("getAllImagePathsListCall") fun getAllImagePathsList() = allImagePathsList
    @JvmName("isAppOpenFirstOpenCall") fun isAppOpenFirstOpen() = isAppOpenFirstOpen
    @JvmName("isBannerApkCall") fun isBannerApk() = isBannerApk
    @JvmName("isBannerArchivesCall") fun isBannerArchives() = isBannerArchives
    @JvmName("isBannerAudioMainCall") fun isBannerAudioMain() = isBannerAudioMain
    @JvmName("isBannerAudioSecondCall") fun isBannerAudioSecond() = isBannerAudioSecond
    @JvmName("isBannerAutoBackupCall") fun isBannerAutoBackup() = isBannerAutoBackup
    @JvmName("isBannerBackupAllSelectionCall") fun isBannerBackupAllSelection() = isBannerBackupAllSelection
    @JvmName("isBannerBackupCategoryCall") fun isBannerBackupCategory() = isBannerBackupCategory
    @JvmName("isBannerDocumentsCall") fun isBannerDocuments() = isBannerDocuments
    @JvmName("isBannerMainCall") fun isBannerMain() = isBannerMain
    @JvmName("isBannerPhotoMainCall") fun isBannerPhotoMain() = isBannerPhotoMain
    @JvmName("isBannerPhotoSecondCall") fun isBannerPhotoSecond() = isBannerPhotoSecond
    @JvmName("isBannerRestoreChoiceCall") fun isBannerRestoreChoice() = isBannerRestoreChoice
    @JvmName("isBannerRestoreListCall") fun isBannerRestoreList() = isBannerRestoreList
    @JvmName("isBannerRestoreListSecondCall") fun isBannerRestoreListSecond() = isBannerRestoreListSecond
    @JvmName("isBannerRestoreProcessCall") fun isBannerRestoreProcess() = isBannerRestoreProcess
    @JvmName("isInterstitialBackupAllCall") fun isInterstitialBackupAll() = isInterstitialBackupAll
    @JvmName("isInterstitialBackupAllSystemCall") fun isInterstitialBackupAllSystem() = isInterstitialBackupAllSystem
    @JvmName("isInterstitialBackupApksCall") fun isInterstitialBackupApks() = isInterstitialBackupApks
    @JvmName("isInterstitialBackupAppsCall") fun isInterstitialBackupApps() = isInterstitialBackupApps
    @JvmName("isInterstitialBackupAudioCall") fun isInterstitialBackupAudio() = isInterstitialBackupAudio
    @JvmName("isInterstitialBackupCalendarCall") fun isInterstitialBackupCalendar() = isInterstitialBackupCalendar
    @JvmName("isInterstitialBackupCallogsCall") fun isInterstitialBackupCallogs() = isInterstitialBackupCallogs
    @JvmName("isInterstitialBackupContactsCall") fun isInterstitialBackupContacts() = isInterstitialBackupContacts
    @JvmName("isInterstitialBackupDocsCall") fun isInterstitialBackupDocs() = isInterstitialBackupDocs
    @JvmName("isInterstitialBackupSMSCall") fun isInterstitialBackupSMS() = isInterstitialBackupSMS
    @JvmName("isLongPressCall") fun isLongPress() = isLongPress
    @JvmName("isPremiumFirstCall") fun isPremiumFirst() = isPremiumFirst
    @JvmName("isPremiumSecondCall") fun isPremiumSecond() = isPremiumSecond
    @JvmName("isShowingAppOpenAdCall") fun isShowingAppOpenAd() = isShowingAppOpenAd
    /**
     * These setters would clash with the generated setters of their properties, so they carry the
     * Call suffix too. For example, setLongPress(true) writes isLongPress, and afterwards
     * isLongPress, longPress and isLongPress() all read true.
     */
    @JvmName("setAppOpenRestrictedCall") fun setAppOpenRestricted(value: Boolean) { isAppOpenRestricted = value }
    @JvmName("setCurrentAppOpenCall") fun setCurrentAppOpen(value: String) { currentAppOpen = value }
    @JvmName("setFirstTimeUploadCall") fun setFirstTimeUpload(value: Boolean) { isFirstTimeUpload = value }
    @JvmName("setLongPressCall") fun setLongPress(value: Boolean) { isLongPress = value }
    @JvmName("setShowHomeAdCall") fun setShowHomeAd(value: Boolean) { isShowHomeAd = value }
    /**
     * This writes isShowingAppOpenAdStatus, which is a different field from the isShowingAppOpenAd
     * read by isShowingAppOpenAd().
     */
    @JvmName("setShowingAppOpenAdStatusCall") fun setShowingAppOpenAdStatus(value: Boolean) { isShowingAppOpenAdStatus = value }
}
