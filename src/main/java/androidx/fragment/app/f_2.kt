package androidx.fragment.app

import android.content.Context
import androidx.core.content.edit
import cloud.zalneren.backup.restore.base.ui.ConsentListener
import cloud.zalneren.backup.restore.puchase.BillingManager
import cloud.zalneren.backup.restore.utils.Common
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.ump.ConsentInformation

/**
 * kind 2: consent information updated for a SplashActivity (a = activity, b = its ConsentListener);
 * kind 3: purchase acknowledged (a = BillingManager, b = purchase token).
 */
class f_2(val kind: Int, val a: Any, val b: Any?) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener, AcknowledgePurchaseResponseListener {

    // with fresh consent information the ads are set up when consent allows
    override fun onConsentInfoUpdateSuccess() {
        (b as ConsentListener).initializeAds(null)
    }

    // a good answer keeps the plan bought and tells the screen; any other code is a failed purchase
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val manager = a as BillingManager
        if (billingResult.responseCode == 0) {
            c0_2.g(manager.mContext).edit { putString("CurrentPackageDuration", Common.currentPackageDuration) }
            manager.uiCallback?.onPurchaseComplete()
        } else {
            manager.uiCallback?.onResult(cloud.zalneren.backup.restore.R.string.purchase_failed)
        }
    }
}
