package cloud.zalneren.backup.restore.puchase

import billing.BillingOutcome
import billing.ProductDetailsListener
import billing.PurchasesListener
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.u_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes a suspended billing query with the returned list, or with an empty list when the request fails.
class BillingResponseCallback(
    private val owner: BillingManager,
    private val continuation: Continuation<List<Any?>>
) : PurchasesListener, ProductDetailsListener {
    override fun onPurchasesResponse(
        billingResult: BillingOutcome,
        list: ArrayList<Purchase>
    ) {
        if ((billingResult.responseCode == 0)) {
            if ((u_2.h(
                    owner
                ))
            ) {
                try {
                    continuation.resume(list)
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        } else {
            if ((u_2.h(owner))) {
                try {
                    continuation.resume(emptyList<Purchase>())
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        }

    }

    override fun onProductDetailsResponse(
        billingResult: BillingOutcome,
        detailsList: MutableList<Any?>
    ) {
        if (billingResult.responseCode == 0) {
            if ((u_2.h(
                    owner
                ))
            ) {
                try {
                    continuation.resume(detailsList)
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        } else {
            if ((u_2.h(owner))) {
                try {
                    continuation.resume(emptyList<Any?>())
                } catch (e: Exception) {
                    println(e.message)
                }
            }
        }
    }
}
