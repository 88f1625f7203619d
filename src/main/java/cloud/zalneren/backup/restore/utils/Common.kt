/*
 * Holds the app's shared state as one process-wide singleton: storage and schedule flags, counts,
 * loaded contact, message, call-log and file lists, and the user's category selections. Callers
 * read and write the fields directly; the object neither synchronizes nor persists them, so values
 * last only while the process lives and change only when a caller assigns them. The accessor
 * properties and functions near the end add extra names that read or write the same fields. A
 * helper finds the signed-in Google account's position on the device.
 */
package cloud.zalneren.backup.restore.utils

import androidx.annotation.Keep
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.contacts.CallLogModel
import cloud.zalneren.backup.restore.contacts.CalendarEvent
import cloud.zalneren.backup.restore.contacts.model.ContactModelItem
import cloud.zalneren.backup.restore.sms.model.BaseModel
import cloud.zalneren.backup.restore.sms.model.Massage

/**
 * Keeps this object from being removed or renamed when code shrinking is on.
 */
@Keep
object Common {
    var isAscending = false

    var contactsListJson: String? = null


    var isGoogleDrive = false
    var isGoogleDriveBackup = false

    var isDropBox = false
    var isDropBoxBackup = false

    var isDaily = false
    var isWeekly = false
    var isFortnightly = false
    var isMonthly = false

    var isGoogleConnected = false
    var isDropConnected = false

    /**
     * These start as empty strings, not null, even though the type allows null.
     */
    var repeatInterval: String? = ""
    var backupTypeString: String? = ""


    var isWifi = false
    var isPaused = false
    var isSchedualed = false
    var isNotManualBackup = false
    var isNotManualReminder = false

    var shouldShowDialog = false
    var autoBackup = 0.0

    var isBoth = false
    var currentRequestType = ""
    var currentProcessType = ""

    var isFirst = true
    var isNever = true
    var sortBy: String? = "Date"

    var currentFormat: String? = ""


    /**
     * The counts are stored as strings starting at "0", so callers must parse them before doing
     * arithmetic.
     */
    var totalNumOfContacts: String? = "0"
    var totalNumOfCallogs: String? = "0"
    var totalNumOfInstalledApps: String? = "0"
    var totalNumOfSMS: String? = "0"

    /**
     * Each list is created once, here. Assigning a new list replaces only this reference, so code
     * still holding the old list keeps seeing its old contents.
     */
    var totalEvents = ArrayList<CalendarEvent>()
    var totalCallogs = ArrayList<CallLogModel>()
    var totalSms = ArrayList<Massage>()
    var totalConversations = ArrayList<BaseModel>()
    var listdataContacts = ArrayList<ContactModelItem>()

    //FILES
    var docFileLists = ArrayList<MenuItemState>()
    var audFileLists = ArrayList<MenuItemState>()
    var apkFileLists = ArrayList<MenuItemState>()
    var appsLists = ArrayList<MenuItemState>()
    /**
     * Unlike its neighbours, this list is untyped, so callers must cast what they take out of it.
     */
    var appsFileLists = ArrayList<Any>()
    var archiveFileLists = ArrayList<MenuItemState>()
    var imgFileLists = ArrayList<MenuItemState>()

    //SELECTED LISTS
    var selectedCategoryList = ArrayList<String>()
    var selectedFileCategoryList = ArrayList<String>()
    var selectedCategoryAutoList = ArrayList<String>()

    var totalNumOfDoc: String? = "0"
    var totalNumOfAud: String? = "0"
    var totalNumOfApk: String? = "0"
    var totalNumOfArch: String? = "0"
    var totalNumOfPhotos: String? = "0"


    //    SCHEDULE
    var schedualeId: String? = null
    var selectedBackupDate: String? = null


    var currentProductId: String = ""
    var currentPackageDuration: String = ""

    var currentType = ""
    var currentPath = ""

    // The Java accessor spellings some Kotlin callers use.
    var ascending: Boolean get() = isAscending; @JvmName("ascendingSet") set(value) { isAscending = value }
    var both: Boolean get() = isBoth; @JvmName("bothSet") set(value) { isBoth = value }
    var wifi: Boolean get() = isWifi; @JvmName("wifiSet") set(value) { isWifi = value }
    var paused: Boolean get() = isPaused; @JvmName("pausedSet") set(value) { isPaused = value }
    var never: Boolean get() = isNever; @JvmName("neverSet") set(value) { isNever = value }
    var weekly: Boolean get() = isWeekly; @JvmName("weeklySet") set(value) { isWeekly = value }
    var monthly: Boolean get() = isMonthly; @JvmName("monthlySet") set(value) { isMonthly = value }
    var dropBoxBackup: Boolean get() = isDropBoxBackup; @JvmName("dropBoxBackupSet") set(value) { isDropBoxBackup = value }
    var googleDriveBackup: Boolean get() = isGoogleDriveBackup; @JvmName("googleDriveBackupSet") set(value) { isGoogleDriveBackup = value }
    /**
     * Each function clashes on the JVM with the getter or setter generated for the field of the
     * same name, so the JVM name gets a Call suffix. The call form and the property form reach the
     * same field.
     */
    @JvmName("getCurrentRequestTypeCall") fun getCurrentRequestType() = currentRequestType
    @JvmName("getListdataContactsCall") fun getListdataContacts() = listdataContacts
    @JvmName("getRepeatIntervalCall") fun getRepeatInterval() = repeatInterval
    @JvmName("getSelectedCategoryAutoListCall") fun getSelectedCategoryAutoList() = selectedCategoryAutoList
    @JvmName("getTotalCallogsCall") fun getTotalCallogs() = totalCallogs
    @JvmName("getTotalEventsCall") fun getTotalEvents() = totalEvents
    @JvmName("getTotalSmsCall") fun getTotalSms() = totalSms
    @JvmName("isBothCall") fun isBoth() = isBoth
    @JvmName("isWifiCall") fun isWifi() = isWifi
    @JvmName("isNotManualBackupCall") fun isNotManualBackup() = isNotManualBackup
    @JvmName("setCurrentFormatCall") fun setCurrentFormat(value: String?) { currentFormat = value }
    @JvmName("setCurrentPathCall") fun setCurrentPath(value: String) { currentPath = value }
    @JvmName("setCurrentProductIdCall") fun setCurrentProductId(value: String) { currentProductId = value }
    @JvmName("setCurrentRequestTypeCall") fun setCurrentRequestType(value: String) { currentRequestType = value }
    @JvmName("setDailyCall") fun setDaily(value: Boolean) { isDaily = value }
    @JvmName("setDropBoxCall") fun setDropBox(value: Boolean) { isDropBox = value }
    @JvmName("setDropBoxBackupCall") fun setDropBoxBackup(value: Boolean) { isDropBoxBackup = value }
    @JvmName("setFirstCall") fun setFirst(value: Boolean) { isFirst = value }
    @JvmName("setFortnightlyCall") fun setFortnightly(value: Boolean) { isFortnightly = value }
    @JvmName("setGoogleDriveCall") fun setGoogleDrive(value: Boolean) { isGoogleDrive = value }
    @JvmName("setGoogleDriveBackupCall") fun setGoogleDriveBackup(value: Boolean) { isGoogleDriveBackup = value }
    @JvmName("setMonthlyCall") fun setMonthly(value: Boolean) { isMonthly = value }
    @JvmName("setNotManualBackupCall") fun setNotManualBackup(value: Boolean) { isNotManualBackup = value }
    @JvmName("setSchedualedCall") fun setSchedualed(value: Boolean) { isSchedualed = value }
    @JvmName("setWeeklyCall") fun setWeekly(value: Boolean) { isWeekly = value }
    @JvmName("setWifiCall") fun setWifi(value: Boolean) { isWifi = value }

    // the signed-in Google account's place among the device's Google accounts (the Play Store's
    // account index)
    fun getUserAccountIndex(context: android.content.Context): Int {
        val email = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(context)?.email
        return android.accounts.AccountManager.get(context).getAccountsByType("com.google").indexOfFirst { it.name == email }.coerceAtLeast(0)
    }
}
