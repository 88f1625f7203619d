/*
 * Runs the main screen of the backup and restore app: the menu and drawer buttons, the banner ad
 * container, the app update prompt and the Google Drive connect state. initViews must run first,
 * because it sets consentInformation, which onPause and onResume dereference with !!. It wires
 * every button to a click listener by integer code and registers a layout listener whose first
 * pass loads the banner through loadAdaptiveBanner. Lifecycle callbacks then keep toggling the ad
 * container's visibility. Activity and permission results are routed by request code, and the
 * nested () -> Unit classes are callbacks for the purchase, sign-in, settings and rating dialogs.
 */
package cloud.zalneren.backup.restore.base.ui

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import callbacks.UiRunnable
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import cloud.zalneren.backup.restore.backup.ui.ExitDialogHelper
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import app.ui.binding.ActivityMainBinding
import cloud.zalneren.backup.restore.photos.ui.AllImageFilesDirectoriesActivity
import cloud.zalneren.backup.restore.puchase.PurchaseCallback
import cloud.zalneren.backup.restore.setting.SettingsActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.runDelayed
import cloud.zalneren.backup.restore.utils.extentions.showToast
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import app.ads.ConsentManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.listeners.ActionClickListener
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * The binding is inflated through ActivityMainBinding::inflate by the base class. Billing results
 * come back through the PurchaseCallback methods onResult and onPurchaseComplete.
 */
class MainActivity : BaseBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate), PurchaseCallback {

    val TAG = "MainActivity"

    /**
     * Null until initViews assigns it. onPause and onResume use !! on it, so either one throws if
     * it runs before initViews.
     */
    var consentInformation: ConsentManager? = null
    /**
     * The three labels hold price strings that initViews fetches by product id. They start empty
     * and stay empty until that lookup runs.
     */
    var autoBackupLabel = ""
    var backupAllLabel = ""
    var photoSyncLabel = ""

    companion object {
        // read by the dialog and sign-in listeners for its value only
        const val DEFAULT_FLAG = 0

        // the banner load AdLayoutListener starts after the first layout
        fun loadBannerOnLayout(initialLayoutComplete: Ref.BooleanRef, activity: MainActivity, adContainerView: FrameLayout) =
            loadAdaptiveBanner(initialLayoutComplete, activity, adContainerView)
    }

    /**
     * Sets the starting visibility of the ad container, arranges the banner load, wires every
     * click listener, reads the installed version and may show the update dialog.
     */
    override fun initViews() {
        consentInformation = ConsentManager.getInstance(this)
        // The container becomes VISIBLE only when there is a Wi-Fi or cellular connection, both
        // z_2 checks are false, ads consent is given and isBannerMain is set. Otherwise it keeps
        // the visibility from the layout.
        if (
            (isWifiConnected(context = this) || isCellularConnected(context = this)) &&
            !z_2.p(this)
        ) {
            if (!z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerMain) {
                        binding.adContainerView.visibility = View.VISIBLE
                    }
                }
            }
        }
        val adContainerView = binding.adContainerView
        // Uses the same gates as above, minus the network check. A global layout listener can fire
        // on every layout pass, so it shares a BooleanRef with loadAdaptiveBanner.
        if (!z_2.p(this)) {
          if (!z_2.a(this)) {
              if (consentInformation!!.hasAdsConsent()) {
                  if (common_ads.isBannerMain) {
                      // Starts false. loadAdaptiveBanner sets it to true on its first call, so
                      // later layout passes leave the banner alone.
                      val initialLayoutComplete = Ref.BooleanRef()
                      adContainerView
                          .viewTreeObserver
                          .addOnGlobalLayoutListener(
                              AdLayoutListener(
                                  initialLayoutComplete,
                                  this,
                                  adContainerView,
                                  4,
                              )
                          )
                  }
              }
          }
        }

        // Each main and drawer button passes the MainMenuClickListener code of what its label
        // says. The drawer codes run 7 to 17.
        binding.btnRestore.setOnClickListener(MainMenuClickListener(this, 0))

        binding.btnNavigation.setOnClickListener(MainMenuClickListener(this, 1))

        binding.prem.setOnClickListener(MainMenuClickListener(this, 2))

        // Unlike the other buttons, the connection toggle goes through ActionClickListener, which
        // gets the whole binding and code 1.
        binding.btnConnection.setOnClickListener(ActionClickListener(1, binding, this))

        binding.btnBackupAll.setOnClickListener(MainMenuClickListener(this, 3))

        // Prices are looked up by product id. The same ids, "backup_all_one_feature",
        // "auto_backup" and "photo_syc", are the ones the purchase actions below pass on.
        backupAllLabel =
            AppUtils.getInAppPrice(this, "backup_all_one_feature")

        autoBackupLabel =
            AppUtils.getSubscriptionPrice(this, "auto_backup")

        photoSyncLabel =
            AppUtils.getSubscriptionPrice(this, "photo_syc")

        binding.btnBackup.setOnClickListener(MainMenuClickListener(this, 4))

        binding.btnAutoBackup.setOnClickListener(MainMenuClickListener(this, 5))

        binding.btnPhotoSync.setOnClickListener(MainMenuClickListener(this, 6))

        // Dialog di uscita
        ExitDialogHelper.createExitDialog(activity = this)

        // Drawer
        val drawerBinding = binding.drawerView

        drawerBinding.btnShareApp.setOnClickListener(MainMenuClickListener(this, 13))

        // Settings
        drawerBinding.btnSettings.setOnClickListener(MainMenuClickListener(this, 8))

        // Rimuovi annunci
        drawerBinding.btnRemoveAds.setOnClickListener(MainMenuClickListener(this, 9))

        // App Privacy Policy
        drawerBinding.btnPrivacyPolicy.setOnClickListener(MainMenuClickListener(this, 16))

        // Rate app
        drawerBinding.btnRateApp.setOnClickListener(MainMenuClickListener(this, 14))

        // Apps
        drawerBinding.btnMoreApps.setOnClickListener(MainMenuClickListener(this, 12))

        // Premium
        drawerBinding.btnPremiumFeatures.setOnClickListener(MainMenuClickListener(this, 10))

        // Premium Drawer
        drawerBinding.btnPrem.setOnClickListener(MainMenuClickListener(this, 10))

        // Contatti
        drawerBinding.btnContactsUs.setOnClickListener(MainMenuClickListener(this, 17))

        // Update
        drawerBinding.btnUpdate.setOnClickListener(MainMenuClickListener(this, 15))

        // Button home
        drawerBinding.btnHome.setOnClickListener(MainMenuClickListener(this, 7))

        // Drawer open and close events are forwarded to ActivityCallbackBridge, which holds this
        // activity.
        binding.drawerLayout.setDrawerListener(
            ActivityCallbackBridge(
                this
            )
        )

        // valore attuale di versionName dal manifest
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // From API 33 (TIRAMISU) getPackageInfo takes a PackageInfoFlags object. Older
            // releases only have the deprecated int-flags overload, hence the suppression.
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        else @Suppress("DEPRECATION") packageManager.getPackageInfo(packageName, 0)
        val currentVersion = packageInfo.versionName

        if (common_ads.isAppUpdateDialog) {
            // This is a plain string inequality, so any mismatch in either direction opens the
            // dialog. For example, installed "1.2" against remote "1.3" shows it, while "1.3"
            // against "1.3" does not. The remote flag isAppUpdateDialog must also be on.
            if (currentVersion != common_ads.currentAppVersion) {
                val alertDialog = AlertDialog.Builder(this).create()
                alertDialog.setTitle(getString(R.string.update))
                alertDialog.setMessage(getString(R.string.pleaseUpdateYourApp))
                // The confirm listener gets the activity so it can act on it. The cancel listener
                // holds no reference.
                alertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                    MainDialogConfirmListener(this)
                )
                alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    MainDialogClickListener()
                )
                alertDialog.show()
            }
        }
    }

    override fun attachBaseContext(base: Context?) {
        // super receives whatever context c_2.g0 returns for base. A null base throws here because
        // of the !!.
        super.attachBaseContext(com.bumptech.glide.c_2.g0(base!!))
    }

    override fun onResult(id: Int) {
        // onResult may be called off the main thread, so the id is handed to UiRunnable, together
        // with this activity and mode 2, to run on the UI thread.
        runOnUiThread(UiRunnable(this, id, 2))
    }

    override fun onPurchaseComplete() {
        // The call to okio.i_2.F is posted to the UI thread.
        runOnUiThread {
            lifecycleScope.launch { }
            okio.i_2.F(this)
        }
    }

    /**
     * An open drawer takes the back press and only closes. Otherwise the exit dialog appears after
     * a one-second delay. Its confirm action finishes the activity, sets the global appFinished
     * flag and moves the task to the back.
     */
    override fun handleBackPress() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            binding.drawerLayout.closeDrawers()
        else {
            runDelayed(1_000L) {
                val message = getString(R.string.are_you_sure_you_want_to_close)
                ExitDialogHelper.showExitDialog(
                    context = this,
                    message,
                    action = {
                        finish()
                        common_ads.apply {
                            // Variabile globale che indica lo stato dell'app
                            appFinished = true
                        }
                        moveTaskToBack(true)
                    },
                )
            }
        }
    }

    // Metodo chiamato con il risultato di un auth
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked for request 0. getSignedInAccountFromIntent returns a failed
        // Task when sign-in was cancelled or failed, and DriveAuthListener receives that Task
        // either way.
        if (requestCode == 0) {
            // Request code 0 is the sign-in, 2 the Drive consent screen after which the folder
            // set-up is tried again. Every result still reaches super first.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(DriveAuthListener(this, 0))
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // handleSignData suspends, so it runs in lifecycleScope and is cancelled if the
            // activity is destroyed.
            lifecycleScope.launch { handleSignData() }
        }
    }

    // Chiamato quando l'attività perde il focus in primo piano
    override fun onPause() {
        super.onPause()
        // Uses the same gates as the start of initViews. INVISIBLE hides the banner but keeps its
        // space in the layout, and onResume decides the next state.
        if (
            (isWifiConnected(context = this) || isCellularConnected(context = this)) &&
            !z_2.p(this)
        ) {
            if (!z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerMain) {
                        binding.adContainerView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        // Code 20 opens the image directory list. Codes 30 to 70 all open BackupActivity. Only the
        // first grant result is checked, and an empty array from a cancelled request counts as
        // denied and shows the toast.
        if (requestCode == 20) {
            // Verifica se il permesso è stato concesso
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(android.content.Intent(this, AllImageFilesDirectoriesActivity::class.java))
            } else {
                // Permesso negato
                showToastRes(R.string.permissionRequired)
            }
        }

        // Codes 30, 40, 50, 60 and 70 run identical branches, so changing one means changing all
        // five.
        if (requestCode == 30) {
            // Verifica se il permesso è stato concesso
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permesso accordato
                startActivity(android.content.Intent(this, BackupActivity::class.java))
            } else {
                // Permesso negato
                showToastRes(R.string.permissionRequired)
            }
        }

        if (requestCode == 40) {
            // Verifica se il permesso è stato concesso
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permesso accordato
                startActivity(android.content.Intent(this, BackupActivity::class.java))
            } else {
                // Permesso negato
                showToastRes(R.string.permissionRequired)
            }
        }

        if (requestCode == 50) {
            // Verifica se il permesso è stato concesso
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permesso accordato
                startActivity(android.content.Intent(this, BackupActivity::class.java))
            } else {
                // Permesso negato
                showToastRes(R.string.permissionRequired)
            }
        }

        if (requestCode == 60) {
            // Verifica se il permesso è stato concesso
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permesso accordato
                startActivity(android.content.Intent(this, BackupActivity::class.java))
            } else {
                // Permesso negato
                showToastRes(R.string.permissionRequired)
            }
        }

        if (requestCode == 70) {
            // Verifica se il permesso è stato concesso
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permesso accordato
                startActivity(android.content.Intent(this, BackupActivity::class.java))
            } else {
                // Permesso negato
                showToastRes(R.string.permissionRequired)
            }
        }
    }

    // Chiamato quando l'attività si riprende
    override fun onResume() {
        super.onResume()
        // lifecycleScope already runs on the main dispatcher, so the withContext(Dispatchers.Main)
        // blocks below run on the main thread, like the coroutine itself.
        lifecycleScope.launch {
            if (!isWifiConnected(context = this@MainActivity) && !isCellularConnected(context = this@MainActivity)
            ) {
                withContext(Dispatchers.Main) {
                    // With no connection at all, the container is GONE and gives up its layout
                    // space.
                    binding.adContainerView.visibility = View.GONE
                }
            } else {
                // While the app-open ad has not been dismissed, the banner stays hidden but keeps
                // its space.
                if (!common_ads.isShowingAppOpenAdDismissed) {
                    withContext(Dispatchers.Main) {
                        binding.adContainerView.visibility = View.INVISIBLE
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // After the app-open ad is dismissed, the banner shows again only if there
                        // is a connection, consent is given and isBannerMain is set. The z_2
                        // checks used in initViews are not consulted here.
                        if (isWifiConnected(context = this@MainActivity) || isCellularConnected(context = this@MainActivity)
                        ) {
                            if (consentInformation!!.hasAdsConsent()) {
                                if (common_ads.isBannerMain) {
                                    binding.adContainerView.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }

        // GOOGLE DRIVE CONNECTED ?
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)
        // The state is re-read on every resume, so returning from the sign-in flow or from
        // settings updates the toggle and its label.
        if (googleSignInAccount != null) {
            binding.btnGoogleDrive.isChecked = true
            val appName = getString(R.string.disconnectDrive)
            binding.tvGoogleDrive.text = appName
        } else {
            binding.btnGoogleDrive.isChecked = false
            val appName = getString(R.string.connectDrive)
            binding.tvGoogleDrive.text = appName
        }
    }

    // --------------------------------------------------------------------------------------------

    internal suspend fun handleSignData() {
        // Calls GoogleDriveHelper.ensureParentFolder on the IO dispatcher with the app name as the
        // folder name. If Drive needs user consent, the thrown exception carries the consent
        // intent, which is started with request code 2. onActivityResult calls this method again
        // after RESULT_OK, so the cycle repeats until the folder call succeeds or the user
        // cancels. Any other exception propagates to the launching coroutine.
        try {
            withContext(Dispatchers.IO) {
                val folderName = getString(R.string.app_name)
                GoogleDriveHelper.ensureParentFolder(this@MainActivity, folderName)
            }
        } catch (e: UserRecoverableAuthIOException) {
            println(e.toString())
            startActivityForResult(e.intent, 2)
        }
    }

    // --------------------------------------------------------------------------------------------

    // Metodo per mostrare il dialog di acquisto generico
    internal class BackupAllAction(private val activity: MainActivity) : () -> Unit {
        /**
         * Passes the in-app product id to i_2.A. Unlike the subscription actions, this one leaves
         * Common.currentProductId unchanged.
         */
        override fun invoke() {
            okio.i_2.A(activity, "backup_all_one_feature")
        }
    }

    /**
     * The dismiss callbacks keep no state and do nothing, so single objects serve every dialog.
     */
    internal object BackupAllDismiss : () -> Unit {
        override fun invoke() {}
    }

    // Metodo per mostrare il dialog di acquisto generico
    internal class AutoBackupAction(private val activity: MainActivity) : () -> Unit {
        override fun invoke() {
            // The id is stored in Common.currentProductId before i_2.B runs, so it already holds
            // "auto_backup" during that call.
            Common.currentProductId = "auto_backup"
            okio.i_2.B(activity, "auto_backup")
        }
    }

    internal object AutoBackupDismiss : () -> Unit {
        override fun invoke() {}
    }

    // Metodo per mostrare il dialog di acquisto generico
    internal class PhotoSyncAction(private val activity: MainActivity) : () -> Unit {
        override fun invoke() {
            // Same pattern as AutoBackupAction, with the "photo_syc" id in both places.
            Common.currentProductId = "photo_syc"
            okio.i_2.B(activity, "photo_syc")
        }
    }

    internal object PhotoSyncDismiss : () -> Unit {
        override fun invoke() {}
    }

    // Metodi per mostrare il dialog di accesso al Google Drive
    internal object SignDismiss : () -> Unit {
        override fun invoke() {}
    }

    internal class SplashSignAction(
        private val activity: MainActivity
    ) : () -> Unit {

        override fun invoke() {
            // Sign-in is delegated to SplashActivity.requestSignIn with this activity.
            SplashActivity.requestSignIn(activity)
        }
    }

    internal object DrawerDismiss : () -> Unit {
        override fun invoke() {}
    }

    internal class SettingsAction(
        private val activity: MainActivity
    ) : () -> Unit {
        override fun invoke() {
            activity.apply {
                // finish() only marks the activity to close, so the startActivity call right after
                // it still runs and opens settings.
                finish()
                startActivity(
                    Intent(
                        activity,
                        SettingsActivity::class.java
                    )
                )
            }
        }
    }

    internal class RateAction(
        private val activity: MainActivity
    ) : () -> Unit {

        /**
         * Tries the store app first through the market: scheme. If no app handles it, it falls
         * back to the web store URL. The outer catch prints any other failure, including the
         * fallback finding no browser, so the click never crashes the screen.
         */
        override fun invoke() {
            try {
                val link = activity.packageName
                val myAppLinkToMarket = Uri.parse("market://details?id=" + link)
                val myAppLinkToMarketIntent = Intent(Intent.ACTION_VIEW, myAppLinkToMarket)
                // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT together with
                // MULTIPLE_TASK opens it as a separate task.
                myAppLinkToMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    activity.startActivity(myAppLinkToMarketIntent)
                } catch (e: ActivityNotFoundException) {
                    val url = "http://play.google.com/store/apps/details?id="
                    val packageName = activity.packageName
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(url + packageName)
                        )
                    )
                }
            } catch (ex: Exception) {
                println(ex.toString())
            }
        }
    }

    internal class ThanksAction(private val activity: MainActivity) : () -> Unit {
        override fun invoke() {
            // Shows a toast with the thanksForRatingUs string.
            val message = activity.getString(R.string.thanksForRatingUs)
            activity.showToast(message)
        }
    }
}

/**
 * Builds an anchored adaptive banner sized to the container and puts it in the container. It is
 * meant to be called on each layout pass, with the BooleanRef making only the first call do work.
 */
fun loadAdaptiveBanner(
    initialLayoutComplete: Ref.BooleanRef,
    activity: MainActivity,
    adContainerView: FrameLayout,
) {
    // The flag is set before the coroutine starts, so a layout pass that arrives while the load is
    // pending is also skipped.
    if (!initialLayoutComplete.element) {
        initialLayoutComplete.element = true
        // Ottieni l'AdSize e carica il banner.
        CoroutineScope(Dispatchers.Main).launch {
            // Step 1: Ottieni la larghezza del container
            val adWidthPixels = adContainerView.width.toFloat()

            // Step 2: Se non disponibile, usa la larghezza dello schermo
            val windowManager = activity.windowManager
            val display = windowManager.getDefaultDisplay()
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidth =
                (if (adWidthPixels == 0f) outMetrics.widthPixels.toFloat() else adWidthPixels)
            // Step 3: Ottieni l'AdSize
            val adSize: AdSize? = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                (adWidth / density).toInt(),
            )
            val requestConfig = AdRequest.Builder().build()
            val adView = AdView(activity)
            adView.apply {
                // Imposta l'AdSize prima di caricare l'annuncio.
                setAdSize(adSize!!)
                if (adSize != null) {
                    adUnitId = activity.getString(R.string.bannerMainAdUnitId)
                    // Carica l'annuncio.
                    loadAd(
                        requestConfig,
                    )
                }
            }
            // The loaded banner is the one the container shows.
            adContainerView.removeAllViews()
            // The new AdView replaces whatever children the container held.
            adContainerView.addView(adView)
            // BannerAdListener receives the container, the view and the activity, plus the same
            // code 4 that initViews gives AdLayoutListener.
            adView.adListener = BannerAdListener(
                adContainerView,
                adView,
                activity,
                4
            )
        }
    }
}
