package androidx.work

/** WorkManager's Data. */
typealias e_2 = Data
