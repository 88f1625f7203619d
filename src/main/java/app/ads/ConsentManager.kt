/*
 * Wraps the UMP ConsentInformation of one context and decides whether ads may be requested, with
 * one lazily created shared instance in the companion.
 */
package app.ads

import android.content.Context
import cloud.zalneren.backup.restore.utils.getPreference
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(val context: Context) {

    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    // a stored consent wins; without it the consent information decides
    fun hasAdsConsent(): Boolean {
            // For example, a stored true returns true without consulting UMP, while a stored false
            // or a missing key falls back to canRequestAds().
            return if (!context.getPreference().getBoolean("ConsentStatus", false)) consentInformation.canRequestAds()
                    else context.getPreference().getBoolean("ConsentStatus", false)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) { instance ?: ConsentManager(context.applicationContext).also { instance = it } }
    }
}
