/*
 * Reads every call log row, newest first by date, into CallLogModel objects while reporting
 * percentage progress to WorkManager. The row count is stored as a string in
 * Common.totalNumOfCallogs before reading starts. The finished list replaces Common.totalCallogs
 * and is also returned.
 */
package cloud.zalneren.backup.restore.contacts

import android.net.Uri
import android.provider.CallLog
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

suspend fun FetchContactsWorkerClass.getAllCallogs(): ArrayList<CallLogModel> {
    val callUri = Uri.parse("content://call_log/calls")

    val cursor = appContext.contentResolver.query(callUri, null, null, null, "${CallLog.Calls.DATE} DESC")

    val calllist = arrayListOf<CallLogModel>()

    var srno = 1
    var totalSize = cursor!!.count.toDouble()
    Common.totalNumOfCallogs = cursor.count.toString()
    println("Total Callogs:" + Common.totalNumOfCallogs)
    try {
    while (cursor.moveToNext()) {
        val num = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))
        val type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))
        val dateinmilis = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE))
        val duration =cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION))

        if (srno <=totalSize) {
            println("Sr. Callogs"+srno)
            println("Sr."+"TOtal:"+totalSize)
            // srno is 1-based and totalSize is a Double, so this is not integer division: row 2 of
            // 8 gives 25, and the last row gives 100.
            val per = ((srno/totalSize)*100).toInt()
            println("per."+per)
            Thread.sleep(5)
            setProgress(workDataOf(
                "progress" to per,
                "Type" to appContext.getString(c_2.e0(RequestType.CALLOGS))
            ))

        }

        srno++

        val callLogModel = CallLogModel(
            type = type,
            date = dateinmilis,
            duration = duration,
            number = num!!
        )
        calllist.add(callLogModel)
    }
    } finally {
        // Closing in finally releases the cursor even when a column read or the non-null check on
        // the number throws.
        cursor.close()
    }

    // The previous list is emptied before it is replaced, so any holder of the old list sees it go
    // empty.
    if (Common.totalCallogs.isNotEmpty()) {
        Common.totalCallogs.clear()
    }
    Common.totalCallogs = calllist
    return Common.totalCallogs
}
