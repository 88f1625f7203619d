package cloud.zalneren.backup.restore.utils

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.PathArrayListTypeToken

// DataStore under the names its callers use
typealias PathPreferences = DataStore
typealias PreferenceUtils = DataStore
typealias BackupManagement = DataStore

// the entries of the saved path lists are the file rows themselves
typealias FinalPathsList = MenuItemState
typealias FinalRestorePathsList = MenuItemState

typealias DataStoreAutoSelectionListType = PathArrayListTypeToken
