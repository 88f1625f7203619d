/*
 * Holds the permission names each backup category needs, grouped into arrays, with one check per
 * category that reports true only when ContextCompat finds every name in its array granted to the
 * second Context argument. formatFileSize turns a byte count into a short label. The two price
 * methods read the purchaseList of c_2.M(context), match entries by productId and return a price
 * string from the billing library's ProductDetails. No state is kept between calls beyond the
 * arrays fixed when the object is initialised.
 */
package cloud.zalneren.backup.restore.base.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.android.billingclient.api.ProductDetails
import java.util.HashMap

object AppUtils {

    /**
     * Chosen once, when the object is first used, from SDK_INT: API 33 and up gets four entries,
     * API 29 to 32 gets media location plus read storage, and older releases get read and write
     * storage.
     */
    val mediaPermissions = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS
            )
        }else{
            arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    val contactsPermissions = arrayOf(Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CONTACTS)

    val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * WRITE_SMS is written as a plain string; hasSmsPermissions skips it, so only READ_SMS decides
     * that check.
     */
    val smsPermissions = arrayOf(Manifest.permission.READ_SMS,
        "android.permission.WRITE_SMS")

    val calendarPermissions = arrayOf(Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.READ_CALENDAR)

    val callLogPermissions = arrayOf(Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.READ_CALL_LOG)

    /**
     * Stops at the first name not granted and returns false. On API 33 and up the check covers all
     * four entries of mediaPermissions, including MANAGE_EXTERNAL_STORAGE and POST_NOTIFICATIONS.
     */
    fun hasStoragePermissions(source: Context, context: Context): Boolean {

        for (p: String in mediaPermissions) {
            val result = ContextCompat.checkSelfPermission(context, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasContactsPermissions(source: Context, context: Context): Boolean {

        for (p: String in contactsPermissions) {
            val result = ContextCompat.checkSelfPermission(context, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasNotificationPermission(source: Context, context: Context): Boolean {

        for (p: String in notificationPermissions) {
            val result = ContextCompat.checkSelfPermission(context, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasSmsPermissions(source: Context, context: Context): Boolean {

        for (p: String in smsPermissions) {
            if (p == "android.permission.WRITE_SMS") continue
            val result = ContextCompat.checkSelfPermission(context, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasCalendarPermissions(source: Context, context: Context): Boolean {

        for (p: String in calendarPermissions) {
            val result = ContextCompat.checkSelfPermission(context, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun hasCallLogPermissions(source: Context, context: Context): Boolean {

        for (p: String in callLogPermissions) {
            val result = ContextCompat.checkSelfPermission(context, p)
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Each branch divides by the lower bound of its range with integer division, so the figure is
     * truncated. For example, 5000 lies between 1024 and 1048576, so it prints 5000/1024 = "4 KB",
     * and 1048576 prints "1 MB". Sizes of 1024⁴ and above print as TB, and negative sizes reach
     * else and print as bytes.
     */
    fun formatFileSize(context: Context, size: Long): String {

        val B = 1024L
        val KB = B * B
        val MB = KB * B
        val GB = MB * B

        return  when {
            size >= 0 && size < B -> {
                "$size Bytes"
            }
            size >= B && size < (KB) -> {
                "${size/B} KB"
            }
            size >= (KB) && size < MB -> {
                "${size/(KB)} MB"
            }
            size >= MB && size < GB -> {
                "${size/MB} GB"
            }
            size >= GB -> {
                "${size/GB} TB"
            }
            else -> {
                "$size Bytes"
            }
        }
    }

    /**
     * Builds a productId map from purchaseList and returns "0" when the list is empty; otherwise
     * it reads the one-time offer's formattedPrice for value. A missing id, or an entry with no
     * one-time offer, makes the safe-call chain null, and toString() on that null yields the text
     * "null".
     */
    fun getInAppPrice(context: Context, value: String): String {

        // The map is keyed by each entry's productId, so a later entry with the same c replaces an earlier
        // one.
        val productDetails: HashMap<String, ProductDetails> = HashMap()
        Log.d("Prem","${c_2.M(context).purchaseList}")

        val productDetailsList = c_2.M(context).purchaseList
        for (product in productDetailsList) {
            productDetails[product.productId] = product
        }

        // Check if product details are available
        return if (productDetailsList.isNotEmpty()) {
            val productDetail = productDetails[value]
            val price = productDetail?.oneTimePurchaseOfferDetails?.formattedPrice.toString()
            Log.d("InAppPrice", price)
            price
        } else {
            "0"
            // Handle case where product details are not available
        }
    }

    /**
     * Returns an empty string when no entry's productId equals value.
     */
    fun getSubscriptionPrice(context: Context, value: String): String {

        // Stays empty unless an entry matches. The loop has no break, so when several entries
        // share value, the last one processed sets the price.
        var price = ""
        val productDetails = c_2.M(context).purchaseList
        productDetails.forEach {
            Log.d("subs_product", ">>>" + it.productId)
            if (it.productId == value) {
                val offerDetails = it.subscriptionOfferDetails
                // The !! throws when the matched entry has no subscription offers. With several offers, each one
                // overwrites price, so the first pricing phase of the last offer wins. An offer
                // with no phases makes [0] throw.
                offerDetails!!.forEach {
                    // The inner it is the offer and shadows the outer entry; this logs the number
                    // of offers on each pass.
                    Log.d("prem", ">>>" + offerDetails.size)
                    val pricingPhases = it.pricingPhases.pricingPhaseList[0]
                    price = pricingPhases.formattedPrice
                }
            }
        }
        return price
    }
}
