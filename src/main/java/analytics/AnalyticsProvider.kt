package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** The app's Firebase Analytics instance, for the screens that log events. */
object AnalyticsProvider {
    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics = Firebase.analytics

    @JvmStatic
    fun getFirebaseAnalytics(): FirebaseAnalytics = getAnalytics()
}
