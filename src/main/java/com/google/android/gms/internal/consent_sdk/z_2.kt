package com.google.android.gms.internal.consent_sdk

import android.content.Context
import android.content.SharedPreferences
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.Common

/**
 * Purchase flags. BillingManager writes one boolean per owned product into these preferences;
 * everything else only reads them.
 */
object z_2 {

    // the purchase-flag preferences BillingManager.updateSubscriptionStatus writes
    @JvmStatic
    fun g(context: Context): SharedPreferences =
        context.getSharedPreferences("PurchaseDetails", Context.MODE_PRIVATE)

    // remove_ads subscription owned
    @JvmStatic
    fun p(context: Context): Boolean = g(context).getBoolean("remove_ads", false)

    // all_features_backup_pack owned
    @JvmStatic
    fun a(context: Context): Boolean = g(context).getBoolean("unlock_all", false)

    // restore_all owned
    @JvmStatic
    fun q(context: Context): Boolean = g(context).getBoolean("restore_all", false)

    // the format sheet's entry a file falls under by its extension (docx under doc, ...); other
    // extensions are their own name
    @JvmStatic
    fun f(context: Context, path: String): String =
        when (val extension = path.substringAfterLast('.', "").lowercase()) {
            "pdf" -> context.getString(R.string.pdf)
            "doc", "docx" -> context.getString(R.string.doc)
            "xls", "xlsx" -> context.getString(R.string.xls)
            "csv" -> context.getString(R.string.csv)
            "ppt", "pptx" -> context.getString(R.string.ppt)
            else -> extension
        }

    // the rows in the order the sort sheet chose: Common.sortBy (Name, Size, else Date) and
    // Common.isAscending
    @JvmStatic
    fun t(context: Context, items: ArrayList<FileListModel>): ArrayList<FileListModel> {
        val sorted = when (Common.sortBy) {
            "Name" -> items.sortedBy { it.name.lowercase() }
            "Size" -> items.sortedBy { it.size }
            else -> items.sortedBy { it.createdTime }
        }
        return ArrayList(if (Common.isAscending) sorted else sorted.reversed())
    }
}
