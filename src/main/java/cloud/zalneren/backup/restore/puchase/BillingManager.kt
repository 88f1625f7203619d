/*
 * Wraps the Play Billing client for the app's paid features. It connects once on construction, and
 * when setup reports code 0 it refreshes owned purchases and then loads product details into
 * purchaseList, in one coroutine on the main thread. Each billing query is a callback call turned
 * into a suspend call through suspendCoroutine and BillingResponseCallback, which resumes with an
 * empty list when the query fails. Owned purchases set boolean flags in the store from z_2.g, and
 * two subscriptions also save their purchase token through c0_2.g. launchPurchaseFlow later reads
 * those flags and tokens to choose between a plain purchase and a subscription update, and
 * onPurchasesUpdated either reports a string resource to uiCallback or hands the purchase to
 * acknowledgePurchase.
 */
package cloud.zalneren.backup.restore.puchase

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gets the billing setup result through onBillingSetupFinished and purchase updates through
 * onPurchasesUpdated. Connection is attempted once, from init.
 */
class BillingManager(val mContext: Context) :
    PurchasesUpdatedListener, BillingClientStateListener, CoroutineScope {

    /**
     * Receives string resource ids from onPurchasesUpdated. While it is null, cancel and failure
     * results are dropped without notice.
     */
    var uiCallback: PurchaseCallback? = null
    /**
     * Filled by fetchProductDetails with in-app entries first, then subscriptions. This class only
     * appends to it and never clears it.
     */
    val purchaseList = ArrayList<ProductDetails>()
    /**
     * Passing this as the listener sends every purchase update to onPurchasesUpdated. With pending
     * one-time purchases enabled, in-app purchases can come back in the PENDING state that
     * updateSubscriptionStatus checks.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(mContext).setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
    private val appContext: Context get() = mContext

    /**
     * Runs after the property initializers above, so billingClient already exists when the
     * connection starts. The setup result arrives later in onBillingSetupFinished.
     */
    init {
        billingClient.startConnection(this)
    }

    /**
     * Requests the in-app ids, then the subscription ids, into purchaseList. "photo_syc" is
     * spelled the same way in launchPurchaseFlow.
     */
    suspend fun fetchProductDetails() {
        // These ids must match the when branches in updateSubscriptionStatus for a purchase to set
        // a flag.
        val productIds =
            listOf("dark_theme", "backup_all_one_feature", "restore_all", "all_features_backup_pack")
        val productDetails = queryProductDetails(productIds)
        Log.d("InAppPurchase", "queryProducts inApp: $productDetails")
        // A failed query resumes with an empty list, so nothing is added. Calling this method
        // again appends the same products a second time.
        purchaseList.addAll(productDetails)
        // Starts only after the in-app query has resumed, because each query suspends until its
        // callback fires.
        val subscriptions = querySubscriptions()
        purchaseList.addAll(subscriptions)
        Log.d("InAppPurchase", "queryProducts Subs: $subscriptions")
    }

    private suspend fun queryProductDetails(productIds: List<String>): List<ProductDetails> {
        // Suspends until BillingResponseCallback resumes the continuation. The result is typed
        // List<Any?> to match the continuation that class takes, so the cast below is unchecked.
        return suspendCoroutine<List<Any?>> { continuation ->

            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
                productIds.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                }
            ).build()

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, BillingResponseCallback(this, continuation))
        } as List<ProductDetails>
    }

    /**
     * Follows the same pattern as queryProductDetails but uses the SUBS product type. These three
     * ids are the ones launchPurchaseFlow and the subscription loop in updateSubscriptionStatus
     * test.
     */
    private suspend fun querySubscriptions(): List<ProductDetails> {
        val productIds = listOf("photo_syc", "auto_backup", "remove_ads")
        return suspendCoroutine<List<Any?>> { continuation ->
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
                productIds.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS).build()
                }
            ).build()

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, BillingResponseCallback(this, continuation))
        } as List<ProductDetails>
    }

    /**
     * Writes one purchase flag per owned product into z_2.g.
     */
    suspend fun updateSubscriptionStatus() {
        // Holds the owned in-app purchases. If the query fails, this list is empty and no in-app
        // flag is touched.
        val getInAppStatus = suspendCoroutine<List<Any?>> { continuation ->
            val getInAppProducts = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            billingClient.queryPurchasesAsync(getInAppProducts, BillingResponseCallback(this, continuation))
        } as List<Purchase>

        Log.d("InAppPurchase", "purchaseListing: $getInAppStatus")
        // The first entry is checked only when no entry is PURCHASED. For example, [PENDING,
        // PURCHASED] skips this block, while [PENDING] sends that purchase to acknowledgePurchase.
        if (getInAppStatus.none { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            if (getInAppStatus.isNotEmpty() &&
                getInAppStatus.first().purchaseState == Purchase.PurchaseState.PENDING
            ) {
                acknowledgePurchase(getInAppStatus.first())
            }
        }

        val purchaseSubsListing = suspendCoroutine<List<Any?>> { continuation ->
            val queryParams1 = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            billingClient.queryPurchasesAsync(queryParams1, BillingResponseCallback(this, continuation))
        } as List<Purchase>
        Log.d("InAppPurchase", "purchaseSubsListing: $purchaseSubsListing")
        // Applies the same check to subscriptions, before any flag is written.
        if (purchaseSubsListing.none { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            if (purchaseSubsListing.isNotEmpty() &&
                purchaseSubsListing.first().purchaseState == Purchase.PurchaseState.PENDING
            ) {
                acknowledgePurchase(purchaseSubsListing.first())
            }
        }
        // Flags are only ever set to true. A product missing from the results keeps whatever value
        // the store already held.
        for (purchaseInAppList in getInAppStatus) {
            Log.d("InAppPurchase", "purchaseInAppList: $purchaseInAppList")
            if (purchaseInAppList.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // Only the first product id of each purchase is matched, and ids without a branch are
            // ignored.
            when (purchaseInAppList.products[0].toString()) {

                "dark_theme" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("dark_theme", true) }
                    Log.d("InAppPurchase", purchaseInAppList.originalJson)
                    Log.d("InAppPurchase", purchaseInAppList.products[0].toString())
                }

                "backup_all_one_feature" -> {
                    val prefs = z_2.g(appContext)
                    // The stored key differs from the product id: backup_all_one_feature sets
                    // backup_all, and all_features_backup_pack below sets unlock_all.
                    prefs.edit { putBoolean("backup_all", true) }
                    Log.d("InAppPurchase", purchaseInAppList.products[0].toString())
                }

                "restore_all" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("restore_all", true) }
                    Log.d("InAppPurchase", purchaseInAppList.products[0].toString())
                }

                "all_features_backup_pack" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("unlock_all", true) }
                    Log.d("InAppPurchase", purchaseInAppList.products[0].toString())
                }
            }

        }


        for (purchaseSubsList in purchaseSubsListing) {
            Log.d("InAppPurchase", "purchaseSubsList: $purchaseSubsList")
            if (purchaseSubsList.purchaseState != Purchase.PurchaseState.PURCHASED) continue

            when (purchaseSubsList.products[0].toString()) {


                "photo_syc" -> {
                    val prefs = z_2.g(appContext)
                    // Stored under photo_sync, the key that launchPurchaseFlow reads for the
                    // photo_syc product.
                    prefs.edit { putBoolean("photo_sync", true) }
                    Log.d("InAppPurchase", purchaseSubsList.products[0].toString())
                }

                "remove_ads" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("remove_ads", true) }
                    // The purchase token is written through c0_2.g, not through the z_2.g store
                    // that holds the flag.
                    c0_2.g(appContext).edit { putString("RemoveAdsPurchaseToken", purchaseSubsList.purchaseToken) }
                    Log.d("InAppPurchase", purchaseSubsList.originalJson)
                    Log.d("InAppPurchase", purchaseSubsList.products[0].toString())
                }

                "auto_backup" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("auto_backup", true) }
                    // launchPurchaseFlow reads this token back as the old purchase token when
                    // auto_backup is already held.
                    c0_2.g(appContext).edit { putString("AutoBackupPurchaseToken", purchaseSubsList.purchaseToken) }
                    Log.d("InAppPurchase", purchaseSubsList.products[0].toString())

                }


            }
        }

    }

    /**
     * Only result code 0 refreshes state and fetches products. Any other setup result is ignored,
     * and no reconnect is tried here.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Both steps run in order: purchase flags are refreshed before product details load.
        if (billingResult.responseCode == 0) {
            launch {
                updateSubscriptionStatus()
                fetchProductDetails()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Code 1 reports a user cancel. Any other non-zero code, or a null or empty list, reports
     * failure. Only the first purchase is acknowledged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Codes are tested in order, so code 1 never reaches the failure branch. For example, code
        // 0 with [p1, p2] acknowledges p1.
        if (billingResult.responseCode == 1) {
            val purchaseCallback = uiCallback
            if (purchaseCallback != null) {
                purchaseCallback.onResult(R.string.user_canceled)
            }
        } else if (billingResult.responseCode != 0 || purchases == null || purchases.isEmpty()) {
            val purchaseCallback = uiCallback
            if (purchaseCallback != null) {
                purchaseCallback.onResult(R.string.purchase_failed)
            }
        } else {
            // Success is not reported to uiCallback here; any report comes from the acknowledge
            // listener.
            acknowledgePurchase(purchases.first())
        }
    }

    /**
     * The listener reports the outcome to uiCallback; the plan bought is kept as
     * CurrentPackageDuration.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        // The token is the only purchase data that the request and the listener receive.
        val purchaseToken = purchase.purchaseToken
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val listener = androidx.fragment.app.f_2(3, this, purchaseToken)
        billingClient.acknowledgePurchase(acknowledgeParams, listener)
    }

    /**
     * The branch is chosen by Common.currentProductId, not by productDetails. productDetails and
     * offerToken go into the flow as given.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails, offerToken: String?) {
        // Any other currentProductId value launches no flow.
        when (Common.currentProductId) {
            "remove_ads" -> {
                // When the product is already held, the flow carries update params built from the
                // stored token, with mode 3 here and 5 for auto_backup. Otherwise it is a plain
                // purchase.
                if (z_2.p(activity)) {
                    Log.d("InAppPurchase", "token  " + c0_2.h(mContext))
                    val flowParams = BillingFlowParams.newBuilder()
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    // Calling toString on a null offerToken yields the text "null", and that text
                    // is sent as the offer token.
                    productParams.setOfferToken(offerToken.toString())
                    productParams.setProductDetails(productDetails)
                    flowParams.setProductDetailsParamsList(listOf(productParams.build()))
                    val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    // The old token comes from c0_2.h, not from the RemoveAdsPurchaseToken key
                    // written in updateSubscriptionStatus.
                    updateParams.setOldPurchaseToken("${c0_2.h(mContext)}")
                    updateParams.setSubscriptionReplacementMode(3)
                    flowParams.setSubscriptionUpdateParams(updateParams.build())
                    billingClient.launchBillingFlow(activity, flowParams.build())
                } else {
                    val flowParams = BillingFlowParams.newBuilder()
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    productParams.setOfferToken(offerToken.toString())
                    productParams.setProductDetails(productDetails)
                    flowParams.setProductDetailsParamsList(listOf(productParams.build()))
                    billingClient.launchBillingFlow(activity, flowParams.build())
                }
            }
            "photo_syc" -> {
                // The held check uses the photo_sync flag set by updateSubscriptionStatus.
                // Otherwise the update branch mirrors remove_ads, including mode 3 and the token
                // from c0_2.h.
                if (z_2.g(activity).getBoolean("photo_sync", false)) {
                    Log.d("InAppPurchase", "token  " + c0_2.h(mContext))
                    val flowParams = BillingFlowParams.newBuilder()
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    productParams.setOfferToken(offerToken.toString())
                    productParams.setProductDetails(productDetails)
                    flowParams.setProductDetailsParamsList(listOf(productParams.build()))
                    val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    updateParams.setOldPurchaseToken("${c0_2.h(mContext)}")
                    updateParams.setSubscriptionReplacementMode(3)
                    flowParams.setSubscriptionUpdateParams(updateParams.build())
                    billingClient.launchBillingFlow(activity, flowParams.build())
                } else {
                    val flowParams = BillingFlowParams.newBuilder()
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    productParams.setOfferToken(offerToken.toString())
                    productParams.setProductDetails(productDetails)
                    flowParams.setProductDetailsParamsList(listOf(productParams.build()))
                    billingClient.launchBillingFlow(activity, flowParams.build())
                }
            }
            "auto_backup" -> {
                // Uses the auto_backup flag and the AutoBackupPurchaseToken saved in
                // updateSubscriptionStatus, with mode 5 instead of 3.
                if (z_2.g(activity).getBoolean("auto_backup", false)) {
                    Log.d("InAppPurchase", "token" + c0_2.g(mContext).getString("AutoBackupPurchaseToken", ""))
                    val flowParams = BillingFlowParams.newBuilder()
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    productParams.setOfferToken(offerToken.toString())
                    productParams.setProductDetails(productDetails)
                    flowParams.setProductDetailsParamsList(listOf(productParams.build()))
                    val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    // Becomes the empty string when no token was saved.
                    updateParams.setOldPurchaseToken(c0_2.g(mContext).getString("AutoBackupPurchaseToken", "").toString())
                    updateParams.setSubscriptionReplacementMode(5)
                    flowParams.setSubscriptionUpdateParams(updateParams.build())
                    billingClient.launchBillingFlow(activity, flowParams.build())
                } else {
                    val flowParams = BillingFlowParams.newBuilder()
                    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    productParams.setOfferToken(offerToken.toString())
                    productParams.setProductDetails(productDetails)
                    flowParams.setProductDetailsParamsList(listOf(productParams.build()))
                    billingClient.launchBillingFlow(activity, flowParams.build())
                }
            }
        }
    }

    /**
     * The launch in onBillingSetupFinished therefore runs on the main thread. This context carries
     * no Job of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
}
