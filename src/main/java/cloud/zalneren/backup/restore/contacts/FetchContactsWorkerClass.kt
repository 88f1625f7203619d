package cloud.zalneren.backup.restore.contacts

import android.content.Context
import android.provider.ContactsContract
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.extentions.getMassageList

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toCollection

/**
 * Worker that gathers SMS conversations and device contacts, reporting progress with a "Type"
 * label so observers can tell which phase is running.
 */
class FetchContactsWorkerClass(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    private suspend fun getAllSms() {
        setProgress(workDataOf("progress" to 0,"Type" to appContext.getString(RequestType.SMS.symbol)))
        val conversationFlow = flow {
            val massages = getMassageList(appContext, System.currentTimeMillis()).toCollection(ArrayList())
             // LinkedHashMap keeps conversations in the order each address first appears in the
             // message list, so emission follows that order.
             val x:HashMap<String, ArrayList<Massage>> = LinkedHashMap()
            // Group the messages into conversations by address
            massages.forEach {
                // Grouping uses the exact address string, so the same sender written two ways ends
                // up as two conversations.
                x.getOrPut(it.address) { arrayListOf() }.add(it)
            }
            var size = x.size
            var sr = 0
            x.forEach {
                emit(ConversationItem(it.toPair()))
                // sr++ yields the value before the increment, so with 4 conversations progress
                // reads 0, 25, 50, 75.
                val current = sr++
                if (current.toDouble() <= size) {
                    println("Sr.Sms" + current)
                    println("Sr.TOtal:" + size)
                    println("per." + current * 100 / size)
                    Thread.sleep(5)
                    setProgress(workDataOf("progress" to current * 100 / size,"Type" to appContext.getString(RequestType.SMS.symbol)))
                }
            }

        }.flowOn(Dispatchers.IO)
        Common.totalSms = conversationFlow.toCollection(ArrayList()) as ArrayList<Massage>
        Log.d(tag,Common.totalSms.toString())
        Common.totalNumOfSMS = "${Common.totalSms.size}"
    }
    /**
     * Returns one JSON object per contact and sets Common.totalNumOfContacts from the cursor count
     * before any row is read.
     */
    suspend fun getContacts(): JsonArray {
        val phones = applicationContext.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, null,
            null, null, null
        )
        var size: Double = phones!!.count.toDouble()
        println("Total Contacts:" + size)
        Common.totalNumOfContacts = "${size.toInt()}"
        var  contacts = JsonArray()
        if (phones!!.count > 0) {
            var sr:Int=0
            while (phones!!.moveToNext()) {
                var contact = JsonObject()
                val id = phones!!.getString(phones!!.getColumnIndex(
                    ContactsContract.Contacts._ID))
                val name = phones!!.getString(phones!!.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME))
                // Backslashes are doubled first so the ones added before quotes are not doubled
                // again; O'Neil becomes O\'Neil.
                if (name != null )contact.addProperty("NAME",name.replace("\\","\\\\").replace("'","\\'").replace("\"","\\\""))

                // One Data query per contact; rows whose MIME type is not organization, phone or
                // email are ignored.
                val cursor = applicationContext.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "=?",
                    arrayOf(id),
                    null
                )
                var mobNoArr = JsonArray();
                var mailArr = JsonArray();

                if (cursor!!.count > 0) {

                    while (cursor.moveToNext()) {
                        if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                            val company =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)) // Company
                            val desig =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)) // Designation
                            // addProperty replaces an existing key, so the last organization row's
                            // title wins.
                            if (desig != null )contact.addProperty("DESIGNATION",desig.replace("\\","\\\\").replace("'","\\'").replace("\"","\\\""))

                        }
                        else if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            val phoneNo =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))//Number
                            // "555 123-4567" is stored as "5551234567".
                            if (phoneNo != null )mobNoArr.add(phoneNo.replace(" ","").replace("-",""))
                        }
                        else if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            val email =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))//Email
                            if (email != null )mailArr.add(email.replace(" ",""))
                        }
                    }

                }
                cursor!!.close()


                // Both lists are always added, empty when no rows match; NAME is absent when the
                // display name is null.
                contact.add("EMAIL_LIST",mailArr)
                contact.add("PHONE_NUMBERS",mobNoArr)
                contacts.add(contact)
                sr++
                if (sr <= size) {
                    println("Sr. Contacts"+sr)
                    println("Sr.TOtal:" + size)
                    // size is a Double, so this is real division: contact 3 of 4 gives 75, and the
                    // last contact gives 100.
                    val per=((sr/size)*100).toInt()
                    println("per."+per)
                    Thread.sleep(5)

                    setProgress(workDataOf("progress" to per,"Type" to appContext.getString(RequestType.CONTACTS.symbol)))
                }

            }
        }
        phones!!.close()
        println("MainJsonArray From Contacts List" +contacts)
        return contacts
    }
}
