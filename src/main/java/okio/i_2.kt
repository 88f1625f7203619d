package okio

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.utils.Common
import com.android.billingclient.api.BillingFlowParams
import com.bumptech.glide.c_2
import kotlinx.coroutines.launch

/**
 * Purchase launchers and the settings the reminder worker and the theme read back.
 */
object i_2 {

    // one-time purchase of an in-app product
    @JvmStatic
    fun A(activity: AppCompatActivity, productId: String) {
        val billingManager = c_2.M(activity)
        val productDetails = billingManager.purchaseList.firstOrNull { it.productId == productId } ?: return
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
        billingManager.billingClient.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        )
    }

    // purchase of any product: a subscription goes through its first offer, an in-app product through A
    @JvmStatic
    fun B(activity: AppCompatActivity, productId: String) {
        val billingManager = c_2.M(activity)
        val productDetails = billingManager.purchaseList.firstOrNull { it.productId == productId } ?: return
        val offer = productDetails.subscriptionOfferDetails?.firstOrNull() ?: return A(activity, productId)
        Common.currentProductId = productId
        Common.currentPackageDuration = offer.basePlanId
        billingManager.launchPurchaseFlow(activity, productDetails, offer.offerToken)
    }

    // after a purchase: reread the owned products, then redraw the screen
    @JvmStatic
    fun F(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            c_2.M(activity).updateSubscriptionStatus()
            activity.recreate()
        }
    }

    // the stored reminder interval (hours) into Common.repeatInterval
    @JvmStatic
    fun o(context: Context) {
        val duration = context.getSharedPreferences("ReminderDetails", Context.MODE_PRIVATE).getString("ReminderDuration", "")
        if (!duration.isNullOrEmpty()) Common.repeatInterval = duration
    }

    // dark theme chosen
    @JvmStatic
    fun i(context: Context): Boolean =
        context.getSharedPreferences("ThemeDetails", Context.MODE_PRIVATE).getBoolean("ThemeState", false)
}
