/*
 * Reacts to a UMP consent form being dismissed, and kind chooses the path. With 0, the form error
 * goes to a ConsentListener's initializeAds. With any other value, the target is treated as a
 * SplashActivity and a fresh consent form is loaded for it, with a ConsentListener and
 * LoadFailureHandler(12) as callbacks.
 */
package app.ads

import app.listeners.LoadFailureHandler
import cloud.zalneren.backup.restore.base.ui.ConsentListener
import cloud.zalneren.backup.restore.base.ui.SplashActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

// kind 0 forwards to a ConsentListener, any other kind reloads the form for a SplashActivity
class ConsentDismissListener(
    val kind: Int,
    val target: Any
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        when (kind) {
            0 -> {
                (target as ConsentListener).initializeAds(formError)
            }
            else -> {
                val activity = target as SplashActivity
                activity.consentInformation.getConsentStatus()
                // On this path formError is ignored and a new form is requested instead.
                UserMessagingPlatform.loadConsentForm(
                    activity, ConsentListener(activity),
                    LoadFailureHandler(12)
                )
            }
        }
    }
}
