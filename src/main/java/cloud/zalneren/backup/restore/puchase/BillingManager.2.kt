package cloud.zalneren.backup.restore.puchase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.nonagon.signalgeneration.k_2
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2

import f.n_2

import app.work.util.l_2

import j3.e_2
import j3.g_2
import j3.h_2
import j3.m_2
import j3.p_2
import j3.q_2
import j3.r_2
import j3.t_2
import j3.v_2
import j3.w_2
import j3.y_2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.g0_2
import kotlinx.coroutines.launch

/**
 * Gets the billing setup result through c and purchase updates through d. Connection is attempted
 * once, from init.
 */
class BillingManager(val mContext: Context) :
    p_2, j3.b_2, CoroutineScope {

    var uiCallback: PurchaseCallback? = null
    val purchaseList = ArrayList<m_2>()
    val billingClient: j3.a_2

    init {
        ArrayList<Any>()
        val pendingPurchasesParams = h_2()
        // Reason code reported when the billing service cannot be bound
        var errorCode = 1
        pendingPurchasesParams.a = true
        pendingPurchasesParams.b = false
        billingClient = j3.a_2(pendingPurchasesParams, mContext, this)
        // Every branch except a successful bind reports its outcome to c right here. After a
        // successful bind, no result is reported from this block.
        if (billingClient.a()) {
            com.google.android.gms.internal.play_billing.h_2.e("BillingClient",
                "Service connection is valid. No need to re-initialize.")
            billingClient.k(w_2.b(6))
            c(y_2.i)
        } else if (billingClient.a == 1) {
            com.google.android.gms.internal.play_billing.h_2.f("BillingClient",
                "Client is already in the process of connecting to billing service.")
            val result = y_2.d
            billingClient.j(w_2.a(37, 6, result))
            c(result)
        } else if (billingClient.a == 3) {
            com.google.android.gms.internal.play_billing.h_2.f("BillingClient",
                "Client was already closed and can't be reused. Please create another instance.")
            val result = y_2.j
            billingClient.j(w_2.a(38, 6, result))
            c(result)
        } else {
            // The label lets a successful bind leave through return@connect and skip the shared
            // failure tail at the bottom.
            run connect@{
                // State 1 is set before binding, so a second attempt meanwhile takes the "already
                // connecting" branch. The failure tail resets it to 0.
                billingClient.a = 1
                com.google.android.gms.internal.play_billing.h_2.e("BillingClient", "Starting in-app billing setup.")
                billingClient.h = v_2(billingClient, this)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                val list = billingClient.e.packageManager.queryIntentServices(intent, 0)
                // Failure codes: 41 when no service resolves, 40 for a non-Play Store package or a
                // null name, 39 when bindService returns false. If serviceInfo is null, errorCode
                // stays 1.
                if (list != null && !list.isEmpty()) {
                    val serviceInfo = list[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        // Only the first resolved service is checked, and only the
                        // com.android.vending package is accepted.
                        if ("com.android.vending" == packageName && name != null) {
                            val componentName = ComponentName(packageName, name)
                            // The copy keeps the action and package and adds an explicit
                            // component, because bindService needs an explicit intent.
                            val bindIntent = Intent(intent)
                            bindIntent.component = componentName
                            bindIntent.putExtra("playBillingLibraryVersion", billingClient.b)
                            // Flag 1 is Context.BIND_AUTO_CREATE.
                            if (billingClient.e.bindService(bindIntent, billingClient.h, 1)) {
                                com.google.android.gms.internal.play_billing.h_2.e("BillingClient",
                                    "Service was bonded successfully.")
                                return@connect
                            }
                            com.google.android.gms.internal.play_billing.h_2.f("BillingClient",
                                "Connection to Billing service is blocked.")
                            errorCode = 39
                        } else {
                            com.google.android.gms.internal.play_billing.h_2.f("BillingClient",
                                "The device doesn't have valid Play Store.")
                            errorCode = 40
                        }
                    }
                } else {
                    errorCode = 41
                }
                billingClient.a = 0
                com.google.android.gms.internal.play_billing.h_2.e("BillingClient",
                    "Billing service unavailable on device.")
                val result = y_2.c
                billingClient.j(w_2.a(errorCode, 6, result))
                c(result)
            }
        }
    }

    /**
     * Requests three subscription ids, all of type "subs", and suspends until the listener resumes
     * the continuation. "photo_syc" is spelled the same way in launchPurchaseFlow.
     */
    suspend fun fetchProductDetails(): Any? = suspendCoroutine { continuation ->
        val paramsBuilder = t9.c_2()
        val removeAds = q_2.a()
        removeAds.q = "remove_ads"
        removeAds.D = "subs"
        val removeAdsProduct = removeAds.a()
        val photoSync = q_2.a()
        photoSync.q = "photo_syc"
        photoSync.D = "subs"
        val photoSyncProduct = photoSync.a()
        val autoBackup = q_2.a()
        autoBackup.q = "auto_backup"
        autoBackup.D = "subs"
        val autoBackupProduct = autoBackup.a()
        paramsBuilder.w(listOf(removeAdsProduct, photoSyncProduct, autoBackupProduct))
        val params = r_2(paramsBuilder)
        val listener = ProductDetailsListener(this, continuation, 1)
        billingClient.c(params, listener)
    }

    fun updateSubscriptionStatus() {
        launch {
        }
    }

    /**
     * Only result code 0 refreshes state and fetches products. Any other setup result is ignored,
     * and no reconnect is tried here.
     */
    override fun c(billingResult: g_2) {
        if (billingResult.b == 0) {
            updateSubscriptionStatus()
            launch {
                fetchProductDetails()
            }
        }
    }

    /**
     * Code 1 reports a user cancel. Any other non-zero code, or a null or empty list, reports
     * failure. Only the first purchase is acknowledged.
     */
    override fun d(billingResult: g_2, purchases: MutableList<Purchase>?) {
        if (billingResult.b == 1) {
            val purchaseCallback = uiCallback
            if (purchaseCallback != null) {
                purchaseCallback.onResult(R.string.user_canceled)
            }
        } else if (billingResult.b != 0 || purchases == null || purchases.isEmpty()) {
            val purchaseCallback = uiCallback
            if (purchaseCallback != null) {
                purchaseCallback.onResult(R.string.purchase_failed)
            }
        } else {
            acknowledgePurchase(purchases.first())
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val purchaseJson = purchase.c
        // Reads "token" and falls back to "purchaseToken". If both are missing, the empty string
        // is rejected below with y_2.g.
        val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
        val acknowledgeParams = k_2(0)
        acknowledgeParams.a = purchaseToken
        val listener = androidx.fragment.app.f_2(3, this, purchaseToken)
        val client = billingClient
        // Checks run in order: client not ready, empty token, client.l false, then scheduling with
        // a 30000 ms timeout. A null from i means the call was not scheduled, which is reported as
        // 25. Every rejection still calls listener.c.
        if (!client.a()) {
            val result = y_2.j
            client.j(w_2.a(2, 3, result))
            listener.c(result)
        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
            com.google.android.gms.internal.play_billing.h_2.f("BillingClient",
                "Please provide a valid purchase token.")
            val result = y_2.g
            client.j(w_2.a(26, 3, result))
            listener.c(result)
        } else if (!client.l) {
            val result = y_2.b
            client.j(w_2.a(27, 3, result))
            listener.c(result)
        } else if (client.i(t_2(client, acknowledgeParams, listener, 3), 30000L,
                androidx.appcompat.widget.k_2(client, listener, 19), client.e()) == null) {
            val result = client.g()
            client.j(w_2.a(25, 3, result))
            listener.c(result)
        }
    }

    fun launchPurchaseFlow(activity: n_2, productDetails: m_2, offerToken: String?) {
        // Any other currentProductId value launches no flow.
        when (Common.currentProductId) {
            "remove_ads" -> {
                // When the product is already held, the flow carries update params built from the
                // stored token, with mode 3 here and 5 for auto_backup. Otherwise it is a plain
                // purchase.
                if (z_2.p(activity)) {
                    Log.d("InAppPurchase", "token  " + c0_2.h(mContext))
                    val flowParams = j3.f_2.a()
                    val productParams = l_2()
                    productParams.r(offerToken)
                    productParams.s(productDetails)
                    flowParams.e(listOf(productParams.h()))
                    val updateParams = e_2()
                    updateParams.d = "${c0_2.h(mContext)}"
                    updateParams.c = 3
                    flowParams.f(updateParams.a())
                    billingClient.b(activity, flowParams.b())
                } else {
                    val flowParams = j3.f_2.a()
                    val productParams = l_2()
                    productParams.r(offerToken)
                    productParams.s(productDetails)
                    flowParams.e(listOf(productParams.h()))
                    billingClient.b(activity, flowParams.b())
                }
            }
            "photo_syc" -> {
                if (z_2.g(activity).getBoolean("photo_sync", false)) {
                    Log.d("InAppPurchase", "token  " + c0_2.h(mContext))
                    val flowParams = j3.f_2.a()
                    val productParams = l_2()
                    productParams.r(offerToken)
                    productParams.s(productDetails)
                    flowParams.e(listOf(productParams.h()))
                    val updateParams = e_2()
                    updateParams.d = "${c0_2.h(mContext)}"
                    updateParams.c = 3
                    flowParams.f(updateParams.a())
                    billingClient.b(activity, flowParams.b())
                } else {
                    val flowParams = j3.f_2.a()
                    val productParams = l_2()
                    productParams.r(offerToken)
                    productParams.s(productDetails)
                    flowParams.e(listOf(productParams.h()))
                    billingClient.b(activity, flowParams.b())
                }
            }
            "auto_backup" -> {
                if (z_2.g(activity).getBoolean("auto_backup", false)) {
                    Log.d("InAppPurchase", "token" + c0_2.g(mContext).getString("AutoBackupPurchaseToken", ""))
                    val flowParams = j3.f_2.a()
                    val productParams = l_2()
                    productParams.r(offerToken)
                    productParams.s(productDetails)
                    flowParams.e(listOf(productParams.h()))
                    val updateParams = e_2()
                    // Becomes the empty string when no token was saved.
                    updateParams.d = c0_2.g(mContext).getString("AutoBackupPurchaseToken", "").toString()
                    updateParams.c = 5
                    flowParams.f(updateParams.a())
                    billingClient.b(activity, flowParams.b())
                } else {
                    val flowParams = j3.f_2.a()
                    val productParams = l_2()
                    productParams.r(offerToken)
                    productParams.s(productDetails)
                    flowParams.e(listOf(productParams.h()))
                    billingClient.b(activity, flowParams.b())
                }
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = g0_2.a
}
