/*
 * Holds the restore screen's shared helpers in one singleton. Backup JSON enters
 * bindJsonToArrayForOperations, which picks a branch by comparing Common.currentRequestType with
 * string resources and replaces the matching lists on Common. getRequestTypeFromAdId maps an
 * interstitial ad unit id to those same request labels. getRequestTypeFromAdId, updateProgress and
 * showBottomSheet reach resources and views through the context and binding getters, so they work
 * only after RestoreProcessActivity has set its static fields, and the view calls must run on the
 * main thread.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.work.util.AppHelper.Companion.flattenConversations
import app.ui.binding.AlertSheetBinding
import app.ui.binding.ListLayoutBinding
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetDialog

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.DialogCallbackClickListener
import cloud.zalneren.backup.restore.backup.ui.InterstitialAdLoadCallback
import cloud.zalneren.backup.restore.contacts.model.ContactModelClass
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.contacts.CalendarEvent
import cloud.zalneren.backup.restore.contacts.CallLogModel
import cloud.zalneren.backup.restore.sms.model.BaseModel
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.math.roundToInt

/**
 * The alias names the same type as BaseModel, so the later casts to ArrayList<BaseModel> leave the
 * elements unchanged.
 */
typealias ConversationRaw = BaseModel

object RestoreUtils {

/**
 * A null response fails at !! before any list is touched and is caught below. A request type that
 * matches none of the four labels changes nothing. For example, when currentRequestType equals the
 * text of R.string.callLogs, the JSON becomes an ArrayList of CallLogModel in Common.totalCallogs.
 */
suspend fun bindJsonToArrayForOperations(iModel: Context, response: String?) {
    try {
        if (Common.currentRequestType == iModel.getString(R.string.contacts)) {
            Log.d("ContactList", "ListJson splited :$response}")
            val cleanedJson = response!!.replace("\n", "")
            Log.d("ContactList", "ListJson splited :${cleanedJson}")
            val contacts = ImageFileUtils.gson.fromJson(cleanedJson, ContactModelClass::class.java)
            // When the parse gives null, the current Common.listdataContacts is kept.
            if (contacts!=null) {
                Common.listdataContacts.clear()
                Common.listdataContacts = contacts
                Log.d("ContactList", "MainArray:$contacts")
                Log.d("ContactList", "RefreshedcontactsArray:${Common.listdataContacts}")
            }
        }else if (Common.currentRequestType == iModel.getString(R.string.calendar)){
            Log.d("EventsList", "ListJson splited :$response}")
            val cleanedJson = response!!.replace("\n", "")
            Log.d("EventsList", "ListJson splited :${cleanedJson}")
            // The TypeToken keeps the full generic list type at runtime, so Gson builds
            // CalendarEvent elements instead of maps.
            val listType = object : TypeToken<ArrayList<CalendarEvent>>() {}.type
            val contacts:ArrayList<CalendarEvent> =Gson().fromJson(response,listType)

            // Parsing finishes before this clear, so if Gson throws, the catch runs with the
            // previous events still in place.
            Common.totalEvents.clear()
            Common.totalEvents = contacts
            Log.d("EventsList", "MainArray:$contacts")
            Log.d("EventsList", "RefreshedEventsArray:${Common.totalEvents}")
        }else if (Common.currentRequestType == iModel.getString(R.string.callLogs)){
            Log.d("CallogsList", "ListJson splited :$response}")
            val cleanedJson = response!!.replace("\n", "")
            Log.d("CallogsList", "ListJson splited :${cleanedJson}")
            val listType = object : TypeToken<ArrayList<CallLogModel>>() {}.type
            val contacts:ArrayList<CallLogModel> =Gson().fromJson(response,listType)

            Common.totalCallogs.clear()
            Common.totalCallogs = contacts
            Log.d("CallogsList", "MainArray:$contacts")
            Log.d("CallogsList", "RefreshedCallogsArray:${Common.totalCallogs}")
        }
        else if (Common.currentRequestType == iModel.getString(R.string.sms)){
            Log.d("SMSList", "ListJson splited :$response}")
            val cleanedJson = response!!.replace("\n", "")
            Log.d("SMSList", "ListJson splited :${cleanedJson}")

            // The adapter-aware parser builds each element as a ConversationItem or a Massage.
            val data = response.parseToConversationList() as MutableList<ConversationRaw>

            Log.d("SMSList", "MainArray:${data}")
            if (Common.totalConversations.isNotEmpty()){
                Common.totalConversations.clear()}
            Common.totalConversations =data as ArrayList<BaseModel>
            Log.d("SMSList", "MainArray:${flattenConversations(data)}")
            if (Common.totalSms.isNotEmpty()){
                Common.totalSms.clear()}
            // The generic cast is checked only against ArrayList. If flattenConversations returns
            // something else, the catch runs with totalConversations already holding the new data.
            Common.totalSms=  flattenConversations(data) as ArrayList<Massage>
            Log.d("SMSList", "RefreshedSMSArray:${Common.totalSms}")
        }
    } catch (e: Exception) {
        // Every failure is only printed, so callers get no signal and can see the outcome only in
        // the Common lists.
        e.printStackTrace()
    }
}
/**
 * FileReader throws FileNotFoundException for a missing or unreadable file and decodes with the
 * platform default charset. use closes the BufferedReader, and the FileReader with it, even when
 * readLine throws.
 */
fun readFirstLine(file: File): String {
    println("file: $file")
    val fileReader = FileReader(file);
    val bufferedReader = BufferedReader(fileReader);
    return bufferedReader.use { it.readLine() };
}
/**
 * Compares adId with each restore interstitial id resource in order and returns the first match's
 * label. For example, the string of R.string.smsRestoreInterstitalId gives the string of
 * R.string.sms, and an unknown id gives an empty string.
 */
@JvmStatic
fun getRequestTypeFromAdId(adId: String): String {
    return when (adId) {
        context.getString(R.string.contactRestoreInterstitalId) -> context.getString(R.string.contacts)
        context.getString(R.string.smsRestoreInterstitalId) -> context.getString(R.string.sms)
        context.getString(R.string.calendarRestoreInterstitalId) -> context.getString(R.string.calendar)
        context.getString(R.string.callogsRestoreInterstitalId) -> context.getString(R.string.callLogs)
        context.getString(R.string.photoRestoreInterstitalId) -> context.getString(R.string.photos)
        context.getString(R.string.docRestoreInterstitalId) -> context.getString(R.string.documents)
        context.getString(R.string.audRestoreInterstitalId) -> context.getString(R.string.audios)
        context.getString(R.string.apkRestoreInterstitalId) -> context.getString(R.string.apks)
        context.getString(R.string.archRestoreInterstitalId) -> context.getString(R.string.archives)
        else -> ""
    }
}
/**
 * These three getters store nothing. Each access rereads a nullable static field on
 * RestoreProcessActivity and throws UninitializedPropertyAccessException while that field is null.
 */
@JvmStatic
val analytics: FirebaseAnalytics
    get() = RestoreProcessActivity.firebaseAnalytics
        ?: throw UninitializedPropertyAccessException("lateinit property analytics has not been initialized")
val binding: ListLayoutBinding
    get() = RestoreProcessActivity.binding
        ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
val context: Context
    get() = RestoreProcessActivity.appContext
        ?: throw UninitializedPropertyAccessException("lateinit property context has not been initialized")
/**
 * statusText is cleared even when loading is skipped, which happens when z_2.p or z_2.a returns
 * true. Otherwise a null id throws at !! before any load starts, and the same id is passed on to
 * InterstitialAdLoadCallback.
 */
fun loadInterstitial(context: Context,contactId:String?) {
    RestoreProcessActivity.statusText = ""
    if (z_2.p(context) || z_2.a(context)) {
        return
    }
    val defBuilder = AdRequest.Builder()
    InterstitialAd.load(context, contactId!!,
        defBuilder.build(),
        InterstitialAdLoadCallback(2, contactId))
}
/**
 * Suspends the caller while Gson runs on Dispatchers.IO. This Gson has no registered adapters, so
 * each element is built as ConversationRaw itself.
 */
suspend fun parseToConversationList(cleanedJson: String): MutableList<ConversationRaw> {
    return withContext(Dispatchers.IO) {
        val gson = Gson()
        val type = object : TypeToken<MutableList<ConversationRaw>>() {}.type
        gson.fromJson(cleanedJson, type)
    }
}
 /**
  * newValues is a percentage of total. For example, 25 with total 80 gives 25 / 100 * 80 = 20.0,
  * which is rounded and shown before "/80".
  */
 fun updateProgress(newValues: Int ,total:Int ) {
    // The same newValues drives the badge, the percent label and the completion check.
    // binding.footerView must be a TextView or the cast below throws ClassCastException.
    binding.badge.setProgress(newValues)
    Log.d("percentage", "$newValues")
    (binding.footerView as TextView).text = "${(newValues.toDouble() / 100 * total).roundToInt()}/${total}"
    binding.footerText.text = "${newValues}%"
     // Only exactly 100 enters this branch, so a value past 100 never starts the completion
     // animation, which then loops without end.
     if (newValues == 100) {
         binding.imageTwo.setAnimation(R.raw.backup_done)
         binding.imageTwo.repeatCount = LottieDrawable.INFINITE
         binding.imageTwo.playAnimation()
         // SetProgressDone runs after 1000 ms.
         context.runDelayed(1000, SetProgressDone)
     }
}
/**
 * The sheet is not cancelable, so back presses and outside touches leave it open. Each button's
 * DialogCallbackClickListener receives the dialog together with that button's callback.
 */
fun showBottomSheet( title : String?, buttonCallback: () -> Unit, button2Callback: () -> Unit, isActionButton: Boolean) {
    val itemBinding = AlertSheetBinding.inflate(LayoutInflater.from(context))
    // When isActionButton is false the cancel button is GONE, so button2Callback cannot be
    // triggered.
    itemBinding.btnCancel.visibility = if (isActionButton) View.VISIBLE else View.GONE
    itemBinding.titleView.text = title
    val dialog = BottomSheetDialog(context, R.style.SheetDialog)
    dialog.setContentView(itemBinding.root)
    dialog.setCancelable(false)
    dialog.show()
    itemBinding.button.setOnClickListener(
        DialogCallbackClickListener(
            dialog,
            buttonCallback,
            4
        )
    )
    itemBinding.btnCancel.setOnClickListener(
        DialogCallbackClickListener(
            dialog,
            button2Callback,
            5
        )
    )
}
}
