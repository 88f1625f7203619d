/*
 * Connects the billing client's callback listeners to the suspend queries in BillingManager. Each
 * instance holds one continuation, which is resumed with the returned list when the result code is
 * 0 and with an empty list otherwise.
 */
package cloud.zalneren.backup.restore.puchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes a suspended billing query with the returned list, or with an empty list when the request fails.
class BillingResponseCallback(
    private val owner: BillingManager,
    private val continuation: Continuation<List<Any?>>
) : PurchasesResponseListener, ProductDetailsResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        list: MutableList<Purchase>
    ) {
        if ((billingResult.responseCode == 0)) {
            // The continuation is resumed only while the owner's scope reports active. Otherwise
            // the suspended query never resumes.
            if ((owner.isActive
                )
            ) {
                // A second resume of the same continuation throws. The catch prints the message
                // instead of letting it propagate out of the callback.
                try {
                    continuation.resume(list)
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        } else {
            if ((owner.isActive)) {
                try {
                    continuation.resume(emptyList<Purchase>())
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        }

    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        detailsList: MutableList<ProductDetails>
    ) {
        if (billingResult.responseCode == 0) {
            if ((owner.isActive
                )
            ) {
                try {
                    continuation.resume(detailsList)
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        } else {
            if ((owner.isActive)) {
                try {
                    // Both this emptyList and the one above are the same empty list at runtime, so
                    // the caller's cast to its element type still succeeds.
                    continuation.resume(emptyList<Any?>())
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        }
    }
}
