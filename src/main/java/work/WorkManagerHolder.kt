package work

typealias WorkManagerHolder = androidx.work.WorkManager
