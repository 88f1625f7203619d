package app.listeners

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Logs a failed remote-config fetch (kinds 8, 11), consent update (kind 10) or consent form load
 * (kind 12); the flow goes on.
 */
class LoadFailureHandler(val kind: Int) : OnFailureListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onFailure(e: Exception) {
        Log.w("Failure $kind", e.toString())
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.w("Failure $kind", "${formError.errorCode}: ${formError.message}")
    }

    override fun onConsentFormLoadFailure(formError: FormError) {
        Log.w("Failure $kind", "${formError.errorCode}: ${formError.message}")
    }
}
