package com.google.android.gms.internal.consent_sdk

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookup for the hand-made bindings, and the subscription details kept for a plan change.
 */
object c0_2 {

    @JvmStatic
    fun <T : View> e(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    // CurrentPackageDuration (base plan of the owned subscription) and AutoBackupPurchaseToken
    @JvmStatic
    fun g(context: Context): SharedPreferences =
        context.getSharedPreferences("SubscriptionDetails", Context.MODE_PRIVATE)

    // purchase token of the owned remove_ads subscription
    @JvmStatic
    fun h(context: Context): String? = g(context).getString("RemoveAdsPurchaseToken", "")
}
