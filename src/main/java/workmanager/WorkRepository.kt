package workmanager

typealias WorkRepository = androidx.work.WorkManager
