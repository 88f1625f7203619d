/*
 * Helpers for an Android backup/restore app: network checks through ConnectivityManager, reading
 * and inserting SMS rows through the Telephony provider, dialog builders, toasts and a store
 * launcher. SMS work runs on Dispatchers.IO, either as a Flow or as a suspend function that
 * returns a boxed Boolean. Every dialog builder follows the same steps: inflate a binding, create
 * a dialog with a transparent window, attach the view, then wire buttons so that each runs its
 * callback before dismissing. showSelectionDialog reads shared lists held in Common and
 * common_ads. It also calls ImageFileUtils to refresh one of those lists before counting it.
 */
package cloud.zalneren.backup.restore.utils.extentions

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import app.ui.binding.PremiumDialogBinding
import app.ui.binding.PremiumSubsBinding
import app.ui.binding.SensitivePermissionBinding

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.RestoreClickListener
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.common.common_ads

import compat.AlertDialogBuilder
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Only the receiver-independent context argument is queried. The result is false when there is no
 * active network or it has no capabilities, and true only when that active network uses a cellular
 * transport.
 */
fun Context.isCellularConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = cm.activeNetwork ?: return false
    val capabilities = cm.getNetworkCapabilities(network) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}


/**
 * Only the active (default) network is inspected, so a Wi-Fi link that is connected but not
 * currently the default network yields false.
 */
fun Context.isWifiConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = cm.activeNetwork ?: return false
    val capabilities = cm.getNetworkCapabilities(network) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

/**
 * Work is always posted to the main looper, whatever thread calls this, so the callback runs on
 * the UI thread after at least delayMs. A fresh Handler is made on each call and nothing is
 * returned, so the posted callback cannot be removed later.
 */
fun Context.runDelayed(delayMs: Long, callbacks: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(  { callbacks.invoke() }, delayMs)
}


/**
 * Formats in the default locale and time zone. For example, millis 0 in a UTC zone gives "01:01:70
 * 00:00", or "0:00" when onlyTime is true.
 */
fun formatMassageDate(context: Context, millis: Long, onlyTime: Boolean = false): String {
    val date = Date(millis)
    val pattern = if (!onlyTime) {
        "dd:MM:yy HH:mm"
    } else {
        "H:mm"
    }

    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    val massageDate = formatter.format(date)
    println(massageDate)
    return massageDate
}

/**
 * The lower bound is fixed at 0 and BETWEEN is inclusive, so this returns every message dated up
 * to and including endTime. The flow is cold: each collection re-runs the query on Dispatchers.IO
 * and emits exactly one list.
 */
fun Context.getMassageList(endTime: Long): Flow<ArrayList<Massage>> {
    val startTime = 0L
    return flow {
        // Messages dated between startTime and endTime, newest first
        val massageList = ArrayList<Massage>()
        // A null cursor leaves the list empty, and the empty list is still emitted; use closes the
        // cursor after the loop.
        contentResolver.query(
            Telephony.Sms.CONTENT_URI,
            null,
            "${Telephony.Sms.DATE} BETWEEN ? AND ?",
            arrayOf(startTime.toString(), endTime.toString()),
            "${Telephony.Sms.DATE} DESC"
        )?.use { cursor ->
            val indexAddress = cursor.getColumnIndex(Telephony.Sms.ADDRESS)
            val indexBody = cursor.getColumnIndex(Telephony.Sms.BODY)
            val indexDate = cursor.getColumnIndex(Telephony.Sms.DATE)
            while (cursor.moveToNext()) {
                // One Massage is created per row, copying only address, body and date.
                massageList.add(Massage().apply {
                    address = cursor.getString(indexAddress)
                    body = cursor.getString(indexBody)
                    date = cursor.getLong(indexDate)
                })
            }
        }
        emit(massageList)
    }.flowOn(Dispatchers.IO)
}



/**
 * Reads the "PrivacyStatus" flag, which is false until something stores true under that key.
 */
fun Context.isPrivacyAccepted(context: Context): Boolean {
    return PathPreferences.getPreferences(context).getBoolean("PrivacyStatus", false)
}

/**
 * True only when the system's default SMS package equals this app's package name.
 */
fun Context.isDefaultSmsApp(): Boolean {
    return packageName == Telephony.Sms.getDefaultSmsPackage(this)
}

/**
 * Matches on the exact class name, so callers must pass the fully qualified service class name.
 */
fun Context.isServiceRunning(serviceClassName: String): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.getRunningServices(Int.MAX_VALUE)
        .any { it.service.className == serviceClassName }
}
/**
 * Counts rows whose address and body both equal the message's. As a side effect, the count is
 * written into massage.id. The async block is awaited at once, so the caller suspends until the
 * query on IO finishes; any exception yields false.
 */
suspend fun massageExist(context: Context, massage: Massage): Any {
    return withContext(Dispatchers.IO) {
        async {
            try {
                val uri = Telephony.Sms.CONTENT_URI
                val selection = "${Telephony.Sms.ADDRESS} = ? AND " +
                        "${Telephony.Sms.BODY} = ?"
                val selectionArgs = arrayOf(massage.address, massage.body)
                context.contentResolver.query(
                    uri,
                    null,
                    selection,
                    selectionArgs,
                    null
                ).use { cursor ->
                    if (cursor != null) {
                        // For example, two identical stored rows set id to 2 and return true; with
                        // no match, id becomes 0 and the function returns false.
                        massage.id = cursor.count
                        return@async cursor.count > 0
                    } else {
                        return@async false  // No smlist found for provided parameters
                    }
                }
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }.await()
    }
}

/**
 * Runs a cheap gate on the date first, then does a full scan of the SMS table that stops at the
 * first matching row. A null body, or one shorter than ten characters, throws inside the scan, and
 * the catch turns that into false.
 */
suspend fun massageExistUnder10(context: Context, massage: Massage): Any {
    return withContext(Dispatchers.IO) {
        async {
            try {
                val uri = Telephony.Sms.CONTENT_URI

                // Builds the eleven strings "3" through "13".
                val list = ArrayList<String>().apply {
                    for (j in 3..13) {
                        add(j.toString())
                    }
                }
                // A date of 5 passes the gate, while a date such as 1700000000000 returns false
                // without querying.
                val isNeeded = list.any { it == massage.date.toString() }
                if (!isNeeded) {
                    return@async false
                }

                // No selection or sort is given, so every row is visited in the provider's default
                // order.
                context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val index_Body = cursor.getColumnIndex(Telephony.Sms.BODY)
                            val index_Address = cursor.getColumnIndex(Telephony.Sms.ADDRESS)

                            // Column 2 is read by position rather than by name.
                            val smsDate: String = cursor.getString(2)
                            if (index_Address >= 0 && smsDate == massage.address &&
                                smsDate.startsWith(massage.date.toString().take(10))
                            ) {
                                // Only the first ten characters of each body are compared, as a
                                // prefix.
                                val s = (cursor.getString(index_Body).startsWith(massage.body!!.substring(0, 10)))
                                if (s) {
                                    return@async true
                                }
                            }
                        } while (cursor.moveToNext())
                    } else {
                        return@async false  // No smlist found for provided parameters
                    }
                }
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }.await()
    }
}

 /**
  * Any exception from resolving or starting the launch intent is caught, and the no_app_found
  * toast is shown instead.
  */
 fun Context.openMessagesApp() {
    try {
        val intent = packageManager.getLaunchIntentForPackage("com.google.android.apps.messaging")
        startActivity(intent)
    } catch (e: Exception) {
        showToastRes(R.string.no_app_found)
    }
}



/**
 * The dialog is not cancelable, so buyCard and closeView are its only exits. Each runs its own
 * callback before dismissing. A failure anywhere in setup is printed and the dialog is not shown.
 */
fun showBuyDialog(
    context: Context,
    title: String,
    subtitle: String,
    price: String,
    resId: Int,
    callbackDialogView: () -> Unit,
    callbacksView2: () -> Unit
) {
    try {
        val binding = PremiumDialogBinding.inflate(LayoutInflater.from(context))
        val buyTitle = binding.buyText as TextView
        val mainView: View
        try {
            val builder = AlertDialogBuilder(context)
            val alertDialog = builder.create()
            val window = alertDialog.window
            // A null window throws here, and the inner catch swallows it.
            window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
            mainView = binding.root


            alertDialog.setView(mainView)
            alertDialog.setCancelable(false)

            // Title and subtitle
            (binding.titleText as TextView).text = title
            binding.descText.text = subtitle
            // Lottie animation (ensure resId is valid)
            (binding.lottieView as LottieAnimationView).setAnimation(resId)
            (binding.lottieView as LottieAnimationView).repeatCount = LottieDrawable.INFINITE
            (binding.lottieView as LottieAnimationView).playAnimation()
            Log.d("premDialog",price)
            // The label is the R.string.buy text, then " | ", then price exactly as passed.
            buyTitle.text = context.getString(R.string.buy) + " | " + price
            // Buy card click listener
            binding.buyCard.setOnClickListener {
                // The callback runs while the dialog is still showing and dismissal follows it.
                callbackDialogView.invoke()
                alertDialog.dismiss()
            }

            // Close button click listener
            binding.closeView.setOnClickListener {
                callbacksView2.invoke()
                alertDialog.dismiss()
            }

            // Show the dialog
            alertDialog.show()

        } catch (e: Exception) {
            println(e.toString())
        }
    } catch (e: Exception) {
        println(e.toString())
    }

}

/**
 * The same two-callback pattern as showBuyDialog, with the PremiumSubsBinding layout. This variant
 * adds a no-charge date and a trial length line, and uses a static image instead of an animation.
 */
fun showTrialDialog(
    activity: Context,
    title: String,
    price: String,
    trail: String,
    resId: Int,
    callbackDialogView:  () -> Unit,
    callbacksView2:  () -> Unit

) {
    try {
        val binding = PremiumSubsBinding.inflatePremiumSubs(LayoutInflater.from(activity))
        try {
            val builder = AlertDialogBuilder(activity)
            val alertDialog = builder.create()
            val window = alertDialog.window
            window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
            alertDialog.setView(binding.root)
            alertDialog.setCancelable(false)
            // The month abbreviation follows the default locale.
            val dateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
            // plusDays handles month and year rollover, so the displayed date is always three
            // calendar days after today.
            val localDate: LocalDate = LocalDate.now().plusDays(3)
            binding.descView.text = activity.getString(R.string.youWouldNotBeChargedBefore) + " " +  localDate.format(dateTimeFormatter)
            // The title and the monthlySubscription text are separated by two spaces.
            binding.titleView.text = title +"  "+ activity.getString(R.string.monthlySubscription)
            binding.durationView.text = activity.getString(R.string.trail) +" : "+ trail
            (binding.lottieView as ImageView).setImageDrawable(activity.getDrawable(resId))
            Log.d("premDialog",price)
            (binding.buyTextView as TextView).text = activity.getString(R.string.after) + " " + activity.getString(R.string.trail) + " | " + price
            binding.buyButton.setOnClickListener {
                callbackDialogView.invoke()
                alertDialog.dismiss()
            }
            binding.cancelIcon.setOnClickListener {
                callbacksView2.invoke()
                alertDialog.dismiss()
            }
            alertDialog.show()
        } catch (e: Exception) {
            println(e.toString())
        }
    } catch (e: Exception) {
        println(e.toString())

    }

}


/**
 * Unlike the other dialogs, this one has no try/catch, so inflation or window failures propagate
 * to the caller. The dialog writes no preference itself; recording acceptance is left to
 * callbacksView.
 */
fun showPrivacyDialog(activity: AppCompatActivity, callbacksView: () -> Unit) {
    val layoutView: View = LayoutInflater.from(activity).inflate(R.layout.privacy_dialog, null)
    val builder = AlertDialogBuilder(activity)
    val alertDialog = (builder.create())
    val window = alertDialog.window
    window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
    alertDialog.setView(layoutView)
    val btnDone = layoutView.findViewById<Button>(R.id.btn_donePrivacy)
    // Before acceptance the button reads accept, and afterwards it reads ok.
    if (activity.isPrivacyAccepted(activity)) {
        btnDone.text = activity.getResources().getString(R.string.ok)
    } else {
        btnDone.text = activity.getResources().getString(R.string.accept)
    }
    btnDone.setOnClickListener { view: View? ->
        /* Handle button click */
        callbacksView.invoke()
        alertDialog.dismiss()
    }
    // Because it is cancelable, back or an outside tap closes the dialog without invoking
    // callbacksView.
    alertDialog.setCancelable(true)
    alertDialog.show()
}


/**
 * Inserts one row with only address, body and date set. The result is true when the provider
 * returns a Uri, and false when it returns null or any exception is thrown.
 */
suspend fun restoreMassage(context: Context, massage: Massage): Any {
    return withContext(Dispatchers.IO) {
        async {
            try {
                val values = ContentValues().apply {
                    put(Telephony.Sms.ADDRESS, massage.address)
                    put(Telephony.Sms.BODY, massage.body)
                    put(Telephony.Sms.DATE, massage.date)
                }
                context.contentResolver.insert(Telephony.Sms.CONTENT_URI, values) != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }.await()
    }
}
/**
 * Inserts in list order and ignores each insert's returned Uri. An empty list emits success at
 * once. The first exception emits failure, but rows inserted before it stay in place. There is no
 * flowOn, so the inserts run in the collector's context.
 */
fun Context.restoreMassageList(massageList: ArrayList<Massage>): Flow<Result<Boolean>> {
    return flow {
        try {
            for (massage in massageList) {
                val values = ContentValues().apply {
                    put(Telephony.Sms.ADDRESS, massage.address)
                    put(Telephony.Sms.BODY, massage.body)
                    put(Telephony.Sms.DATE, massage.date)
                }
                contentResolver.insert(Telephony.Sms.CONTENT_URI, values)
            }
            emit(Result.success(true))
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Result.failure(e))
        }
    }
}

/**
 * The wiring is crossed relative to the parameter order: callbacksView serves buyButton, and
 * callbacksView2 serves cancelIcon.
 */
fun showProgressDialog(
    context: Context,
    subtitle: String,
    resId: Int,
    isDone: Boolean,
    callbacksView2: () -> Unit,
    callbacksView: () -> Unit,
) {
    try {
        val binding = PremiumSubsBinding.inflateShowDone(LayoutInflater.from(context))
        val lottie = binding.lottieView as LottieAnimationView

        try {
            val builder = AlertDialogBuilder(context)
            val alertDialog = builder.create()
            val window = alertDialog.window
            window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
            alertDialog.setView(binding.root)
            alertDialog.setCancelable(false)
            binding.descView.text = subtitle
            // When isDone is true, the buy text is removed from layout (GONE), not just hidden.
            binding.buyTextView.visibility = if (isDone) View.GONE else View.VISIBLE
            // Lottie animation (ensure resId is valid)
            lottie.setAnimation(resId)
            lottie.repeatCount = LottieDrawable.INFINITE
            lottie.playAnimation()

            binding.buyButton.setOnClickListener {
                callbacksView.invoke()
                alertDialog.dismiss()
            }
            binding.cancelIcon.setOnClickListener {
                callbacksView2.invoke()
                alertDialog.dismiss()
            }
            alertDialog.show()
        } catch (e: Exception) {
            println(e.toString())
        }
    } catch (e: Exception) {
        println(e.toString())

    }

}

/**
 * Fills a summary with the total count and the selected count for the current restore type, then
 * waits for ok or cancel. Failure to inflate or to build the dialog returns early without showing
 * anything.
 */
fun Context.showSelectionDialog(
    isDone: Boolean,
    callbacksView2: () -> Unit,
    callbackOK: () -> Unit,
    isImageRestore: Boolean = false,

    ) {
    val binding = try {
        PremiumDialogBinding.inflateSelectedItems(LayoutInflater.from(this))
    } catch (e: Exception) {
        println(e.toString())
        return
    }

    val cancelBtn = binding.cancelButton as TextView
    val alertDialog = try {
        val builder = AlertDialogBuilder(this)
        val dialog = builder.create()
        val window = dialog.window
        window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
        // The content view is binding.buyCard, not the binding root.
        dialog.setView(binding.buyCard)
        dialog.setCancelable(false)
        // The cancel button appears only while the operation is not done.
        cancelBtn.visibility = if (!isDone) View.VISIBLE else View.GONE
        dialog
    } catch (e: Exception) {
        println(e.toString())
        return
    }

    val okBtn = binding.closeView as TextView
    try {
        if (isDone) {
            okBtn.text = this.getString(R.string.ok)
        } else {
            okBtn.text = this.getString(R.string.proceed)
        }

        // The request type is compared with localized resource strings, so it must hold the same
        // text these resources produce.
        val currentItem = Common.getCurrentRequestType()
        val isContact = currentItem == this.getString(R.string.contacts)
        val itemRestore = binding.descText
        val countrestore = binding.buyText as TextView
        val countSelected = binding.titleText as TextView
        val infoButton = binding.lottieView
        if (isContact) {
            infoButton.visibility = View.VISIBLE
            cancelBtn.text = this.getString(R.string.cancel)

            // For example, 25 stored contacts show "25" as the total, with the selected count
            // fixed at "1".
            countrestore.text = Common.getListdataContacts().size.toString()
            countSelected.text = 1.toString()
            itemRestore.text = this.getString(R.string.contacts)
        } else if (currentItem == this.getString(R.string.calendar)) {
            infoButton.visibility = View.VISIBLE
            cancelBtn.text = this.getString(R.string.cancel)
            countrestore.text = Common.getTotalEvents().size.toString()
            countSelected.text = 1.toString()
            itemRestore.text = this.getString(R.string.events)
        } else if (currentItem == this.getString(R.string.callLogs)) {
            infoButton.visibility = View.VISIBLE
            cancelBtn.text = this.getString(R.string.cancel)
            countrestore.text = Common.getTotalCallogs().size.toString()
            countSelected.text = 1.toString()
            itemRestore.text = this.getString(R.string.callLogs)

        } else if (currentItem == this.getString(R.string.sms)) {
            infoButton.visibility = View.VISIBLE
            cancelBtn.text = this.getString(R.string.cancel)
            countrestore.text = Common.getTotalSms().size.toString()
            countSelected.text = 1.toString()
            itemRestore.text = this.getString(R.string.sms)
        } else {
            // Set visibility of views
            infoButton.visibility = View.GONE
            cancelBtn.text = this.getString(R.string.cancel)

// Set text for countrestore
            countrestore.text = common_ads.allImagePathsList.size.toString()

// Determine which list to use
            val selectedList = if (isImageRestore) {
                common_ads.selectedRestoreFolderList
            } else {
                ImageFileUtils.updateSelectedFolderList(this, common_ads.allImagePathsList)
                common_ads.selectedFolderList
            }

// Set text for countSelected
            countSelected.text = selectedList.size.toString()
        }

        infoButton.setOnClickListener(RestoreClickListener(this, alertDialog))

        // The ok button runs callbackOK, then dismisses the dialog.
        okBtn.setOnClickListener {
            callbackOK.invoke()
            alertDialog.dismiss()
        }
        cancelBtn.setOnClickListener {
            callbacksView2.invoke()
            alertDialog.dismiss()
        }

        alertDialog.show()
    } catch (e: Exception) {
        println(e.toString())
    }
}


/**
 * A non-cancelable two-button confirmation. Each button runs its callback, then dismisses the
 * dialog.
 */
fun AppCompatActivity.showConfirmDialog(
    callbackDone: () -> Unit,
    callbacksView2: () -> Unit,

    ) {
    try {
        val binding = SensitivePermissionBinding.inflateSensitivePermission(LayoutInflater.from(this))
        val alertDialog = AlertDialogBuilder(this).create()
        val window = alertDialog.window
        window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
        alertDialog.setView(binding.root)
        alertDialog.setCancelable(false)
        binding.cancelButton.setOnClickListener {
            callbacksView2.invoke()
            alertDialog.dismiss()
        }


        binding.okButton.setOnClickListener {
            callbackDone.invoke()
            alertDialog.dismiss()
        }

        alertDialog.show()
    } catch (e: Exception) {
        println(e.toString())
    }
}

/**
 * Resolves the resource to a string and shows it with showToast.
 */
fun Context.showToastRes(resId: Int) {
    showToast(getString(resId))
}


/**
 * Toast.makeText needs a thread with a Looper, so call this from the main thread or through
 * runDelayed.
 */
fun Context.showToast(mgs: String) {
    Toast.makeText(this, mgs, Toast.LENGTH_SHORT).show()
}


/**
 * Tries the market scheme first and falls back to the web listing only on
 * ActivityNotFoundException. A failure in the fallback, or any other exception type, is not caught
 * here.
 */
fun openStoreListing(activity: Context) {
    val context: Context = activity
    val packageName: String = context.packageName
    try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
        println("market://details?id=$packageName")
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
            )
        )
        println("https://play.google.com/store/apps/details?id=$packageName")
    }
}

// The helpers above in the form many callers use: the receiver passed as the first argument.
// isNetworkAvailable / isInternetAvailable are the Wi-Fi / cellular pair under other names.
@JvmName("isWifiConnectedOf")
fun isWifiConnected(receiver: Context, context: Context): Boolean = receiver.isWifiConnected(context)

@JvmName("isCellularConnectedOf")
fun isCellularConnected(receiver: Context, context: Context): Boolean = receiver.isCellularConnected(context)

fun isNetworkAvailable(context: Context): Boolean = context.isWifiConnected(context)

fun isInternetAvailable(context: Context): Boolean = context.isCellularConnected(context)

@JvmName("isPrivacyAcceptedOf")
fun isPrivacyAccepted(receiver: Context, context: Context): Boolean = receiver.isPrivacyAccepted(context)

/**
 * Context.isDefaultSmsApp() compiles to isDefaultSmsApp(Context), which is why this wrapper needs
 * its own JVM name.
 */
@JvmName("isDefaultSmsAppOf")
fun isDefaultSmsApp(context: Context): Boolean = context.isDefaultSmsApp()

@JvmName("isServiceRunningOf")
fun isServiceRunning(context: Context, serviceClassName: String): Boolean = context.isServiceRunning(serviceClassName)

/**
 * The context serves only as the receiver; the action still runs on the main looper after delayMs.
 */
@JvmName("runDelayedOf")
fun runDelayed(context: Context, delayMs: Long, action: () -> Unit) = context.runDelayed(delayMs, action)

@JvmName("showToastOf")
fun showToast(context: Context, mgs: String) = context.showToast(mgs)

@JvmName("showToastResOf")
fun showToastRes(context: Context, resId: Int) = context.showToastRes(resId)

@JvmName("showConfirmDialogOf")
fun showConfirmDialog(activity: AppCompatActivity, callbackDone: () -> Unit, callbacksView2: () -> Unit) =
    activity.showConfirmDialog(callbackDone, callbacksView2)
