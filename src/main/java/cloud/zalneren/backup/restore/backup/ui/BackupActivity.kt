package cloud.zalneren.backup.restore.backup.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.BackupBinding
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * The backup run screen. It takes no extras: the request type comes from Common.currentRequestType
 * and the chosen categories and files from Common and common_ads. Its pieces (BackupUiHelper,
 * BackupStartAction, BackupClickListener, BackPressCallback and the service observers) reach it
 * through the companion.
 */
class BackupActivity : AppCompatActivity() {

    companion object {
        lateinit var binding: BackupBinding
        lateinit var context: BackupActivity
        lateinit var analytics: FirebaseAnalytics
        // Ad unit id of the loaded interstitial, "" before a load
        @JvmField var selectedAction = ""
        @JvmField var adLoader: InterstitialAd? = null

        fun isRequestType(resId: Int, value: String?) = value == context.getString(resId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        analytics = Firebase.analytics
    }
}
