package cloud.zalneren.backup.restore.puchase

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import billing.ProductDetailsQuery
import billing.ProductEntry
import billing.PurchasesQuery
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.nonagon.signalgeneration.k_2
import com.google.android.gms.internal.consent_sdk.z_2
import kotlin.coroutines.suspendCoroutine
import querybuilder.ProductListBuilder

class BillingManager() {

    private lateinit var billingClient: BillingClient
    private val purchaseList = mutableListOf<Any?>()
    private lateinit var appContext: Context

    private suspend fun queryProducts() {
        val productIds =
            listOf("dark_theme", "backup_all_one_feature", "restore_all", "all_features_backup_pack")
        val productDetails = queryProductDetails(productIds)
        Log.d("InAppPurchase", "queryProducts inApp: $productDetails")
        purchaseList.addAll(productDetails)
        val subscriptions = querySubscriptions()
        purchaseList.addAll(subscriptions)
        Log.d("InAppPurchase", "queryProducts Subs: ${querySubscriptions()}")
    }

    private suspend fun queryProductDetails(productIds: List<String>): List<Any?> {
        return suspendCoroutine { continuation ->

            val queryProductDetailsBuilder = ProductListBuilder()
            queryProductDetailsBuilder.setProductList(
                productIds.map { productId ->
                    val productBuilder = ProductEntry.newBuilder()
                    productBuilder.q = productId
                    productBuilder.D = BillingClient.ProductType.INAPP
                    productBuilder.a()
                }
            )
            val queryProductDetailsParams = ProductDetailsQuery(queryProductDetailsBuilder)

            billingClient.c(queryProductDetailsParams, BillingResponseCallback(this, continuation))
        }
    }

    private suspend fun querySubscriptions(): List<Any?> {
        val productIds = listOf("photo_syc", "auto_backup", "remove_ads")
        return suspendCoroutine { continuation ->
            val queryProductDetailsBuilder = ProductListBuilder()
            queryProductDetailsBuilder.setProductList(
                productIds.map { productId ->
                    val productBuilder = ProductEntry.newBuilder()
                    productBuilder.q = productId
                    productBuilder.D = BillingClient.ProductType.SUBS
                    productBuilder.a()
                }
            )
            val queryProductDetailsParams = ProductDetailsQuery(queryProductDetailsBuilder)

            billingClient.c(queryProductDetailsParams, BillingResponseCallback(this, continuation))
        }
    }

    private suspend fun updateSubscriptionStatus() {
        val getInAppStatus = suspendCoroutine<List<Any?>> { continuation ->
            val inAppParamsBuilder = k_2(0)
            inAppParamsBuilder.a = BillingClient.ProductType.INAPP
            val getInAppProducts = PurchasesQuery(inAppParamsBuilder)
            billingClient.d(getInAppProducts, BillingResponseCallback(this, continuation))
        } as List<Purchase>

        Log.d("InAppPurchase", "purchaseListing: $getInAppStatus")
        if (getInAppStatus.none { it.b() == Purchase.PurchaseState.PURCHASED }) {
            if (getInAppStatus.isNotEmpty() &&
                getInAppStatus.first().b() == Purchase.PurchaseState.PENDING
            ) {
                acknowledgePurchase(getInAppStatus.first())
            }
        }

        val purchaseSubsListing = suspendCoroutine<List<Any?>> { continuation ->
            val subsParamsBuilder = k_2(0)
            subsParamsBuilder.a = BillingClient.ProductType.SUBS
            val queryParams1 = PurchasesQuery(subsParamsBuilder)
            billingClient.d(queryParams1, BillingResponseCallback(this, continuation))
        } as List<Purchase>
        Log.d("InAppPurchase", "purchaseSubsListing: $purchaseSubsListing")
        if (getInAppStatus.none { it.b() == Purchase.PurchaseState.PURCHASED }) {
            if (purchaseSubsListing.isNotEmpty() &&
                purchaseSubsListing.first().b() == Purchase.PurchaseState.PENDING
            ) {
                acknowledgePurchase(purchaseSubsListing.first())
            }
        }
        for (purchaseInAppList in getInAppStatus) {
            Log.d("InAppPurchase", "purchaseInAppList: $purchaseInAppList")
            if (purchaseInAppList.b() != Purchase.PurchaseState.PURCHASED) continue
            when (purchaseInAppList.a()[0].toString()) {

                "dark_theme" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("dark_theme", true) }
                    Log.d("InAppPurchase", purchaseInAppList.a)
                    Log.d("InAppPurchase", purchaseInAppList.a()[0].toString())
                }

                "backup_all_one_feature" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("backup_all", true) }
                    Log.d("InAppPurchase", purchaseInAppList.a()[0].toString())
                }

                "restore_all" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("restore_all", true) }
                    Log.d("InAppPurchase", purchaseInAppList.a()[0].toString())
                }

                "all_features_backup_pack" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("unlock_all", true) }
                    Log.d("InAppPurchase", purchaseInAppList.a()[0].toString())
                }
            }

        }


        for (purchaseSubsList in purchaseSubsListing) {
            Log.d("InAppPurchase", "purchaseSubsList: $purchaseSubsList")
            if (purchaseSubsList.b() != Purchase.PurchaseState.PURCHASED) continue

            when (purchaseSubsList.a()[0].toString()) {


                "photo_syc" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("photo_sync", true) }
                    Log.d("InAppPurchase", purchaseSubsList.a()[0].toString())
                }

                "remove_ads" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("remove_ads", true) }
                    Log.d("InAppPurchase", purchaseSubsList.a)
                    Log.d("InAppPurchase", purchaseSubsList.a()[0].toString())
                }

                "auto_backup" -> {
                    val prefs = z_2.g(appContext)
                    prefs.edit { putBoolean("auto_backup", true) }
                    Log.d("InAppPurchase", purchaseSubsList.a()[0].toString())

                }


            }
        }

    }
}
