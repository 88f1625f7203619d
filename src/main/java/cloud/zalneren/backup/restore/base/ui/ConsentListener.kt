/*
 * Handles the User Messaging Platform's success callbacks for the splash screen. When a form is
 * available, it loads the form, with a new instance of this class as the load listener, and starts
 * the id-0 BackgroundTask poll. Otherwise it records consent and starts loading. A loaded form is
 * shown only while consent is still required, and initializeAds starts the ads SDK and the
 * app-open ad once consent is present.
 */
package cloud.zalneren.backup.restore.base.ui

import android.util.Log
import android.widget.ProgressBar
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import app.listeners.LoadFailureHandler
import kotlin.UninitializedPropertyAccessException
import app.ads.ConsentDismissListener

class ConsentListener(
    val activity: SplashActivity
) : ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener {


    override fun onConsentInfoUpdateSuccess() {
        val consentInformation = activity.consentInformation

        // If a consent form is not available to show, you can request ads or check if Privacy Options is required.
        if (consentInformation.isConsentFormAvailable) {
            (activity.binding.buyText as ProgressBar).isIndeterminate = true

            val consentLoaded = ConsentListener(activity)
            // Load failures go to LoadFailureHandler(12). The poll thread starts whether or not
            // the form load succeeds.
            val consentError = LoadFailureHandler(12)
            UserMessagingPlatform.loadConsentForm(activity, consentLoaded, consentError)
            Thread(BackgroundTask(activity, 0)).start()
        } else {
            val sharedPref = PathPreferences.getPreferences(activity)
            val editor = sharedPref.edit()
            // Having no form to show counts as consent already settled. Loading starts, and
            // SplashConsentStatusAction runs after 4000 ms.
            editor.putBoolean("ConsentStatus", true)
            editor.apply()
            activity.startLoading()
            activity.runDelayed(4000, SplashConsentStatusAction(activity))
        }
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        activity.consentForm = consentForm
        if (activity.consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            // With any other status, the form is kept on the activity but not shown.
            activity.consentForm.show(activity, ConsentDismissListener(1, activity))
        }
    }

    fun initializeAds(loadAdError: FormError?) {
        // A non-null error is logged as a warning in "code: message" form, so code 3 with message
        // "x" logs "3: x". The ad setup below runs either way, but consentHelper must be non-null
        // or the !! throws.
        loadAdError?.let {
            val logTag = activity.logTag
            val format = String.format(
                "%s: %s",
                it.errorCode,
                it.message
            )
            Log.w(logTag, format)
        }
        val logTag = activity.logTag
        val consentHelper = activity.consentHelper
        Log.d(logTag, "${consentHelper!!.hasAdsConsent()}")
        if (activity.consentHelper!!.hasAdsConsent()) {
            MobileAds.initialize(activity, ClListener())

            try {
                activity.getAppOpenAd().loadAd(activity)
            } catch (e: UninitializedPropertyAccessException) {
            }

        }
    }
}
