/*
 * Shows the premium purchase screen and keeps its prices and bought states current. onCreate
 * inflates the layout, checks that each needed view exists, wires each buy button to record its
 * product id in Common and call i_2.B with it, and registers the activity as the uiCallback. On
 * every resume, updatePrices fills the three subscription cards from the product list reached
 * through c_2.M(this). onResume then fills the one-time products from that same list and computes
 * the bundle discount. The price fields those steps write feed the final sum, so the subscription
 * updates must run first.
 */
package cloud.zalneren.backup.restore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import cloud.zalneren.backup.restore.puchase.PurchaseCallback
import cloud.zalneren.backup.restore.utils.Common
import com.bumptech.glide.c_2
import androidx.core.os.bundleOf
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ClickListener
import kotlinx.coroutines.launch
import okio.i_2

/**
 * Acts as the PurchaseCallback for its own screen, so results reported through onResult and
 * onPurchaseComplete land on the views held in binding.
 */
class PremiumActivity : AppCompatActivity(), PurchaseCallback {

    lateinit var binding: ClickListener
    lateinit var analytics: FirebaseAnalytics

    /**
     * Prices in whole currency units, converted from micros. They start at 0.0 and stay 0.0 for
     * any product whose price was never read, which lowers the sum used for the discount label.
     */
    var allFeaturesPackPrice = 0.0
    var removeAdsPrice = 0.0
    var backupAllOneFeaturePrice = 0.0
    var backupAllPrice = 0.0
    var autoBackupPrice = 0.0
    var photoSyncPrice = 0.0
    var darkThemePrice = 0.0

    /**
     * Product details keyed by productId. It lives on the instance, so entries from an earlier
     * resume remain and are overwritten by id on the next one.
     */
    val productMap = HashMap<String, ProductDetails>()

    /**
     * The base context handed up is whatever c_2.g0 returns for newBase, so resource lookups in
     * this activity go through that context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(c_2.g0(newBase))
    }

    /**
     * runOnUiThread posts the write to the main thread, which the view update needs; the reported
     * number replaces the remove-ads price text.
     */
    override fun onResult(progress: Int) { runOnUiThread { binding.tvRemoveAdsPrice.text = progress.toString() } }

    /**
     * Runs on the UI thread and passes the activity to i_2.F.
     */
    override fun onPurchaseComplete() {
        runOnUiThread {
            lifecycleScope.launch { }
            i_2.F(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent, so layout params are resolved only when setContentView
        // attaches the root.
        val view = layoutInflater.inflate(R.layout.activity_premium, null, false)

        // Every view of the layout is required; the first missing one fails with its resource name
        fun <T : View> requireView(id: Int): T {
            val found: T? = c0_2.e(view, id)
            return found ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val boughtBackupAll = requireView<CardView>(R.id.boughtBackupAll)
        val boughtDarkMode = requireView<CardView>(R.id.boughtDarkMode)
        val boughtRestoreAll = requireView<CardView>(R.id.boughtRestoreAll)
        val btnAutoBackup = requireView<CardView>(R.id.btnAutoBackup)
        val btnBack = requireView<ImageView>(R.id.btnBack)
        val btnBackupAll = requireView<CardView>(R.id.btnBackupAll)
        val btnBuyAll = requireView<CardView>(R.id.btnBuyAll)
        val btnDarkMode = requireView<CardView>(R.id.btnDarkMode)
        val btnPhotoSync = requireView<CardView>(R.id.btnPhotoSync)
        val btnRemoveAds = requireView<CardView>(R.id.btnRemoveAds)
        val btnRestoreAll = requireView<CardView>(R.id.btnRestoreAll)
        // The counts view is only checked for presence and is not passed to the binding; the same
        // holds for the three duration views checked below without a name.
        requireView<TextView>(R.id.counts)
        val freeTrailAutoBackup = requireView<CardView>(R.id.freeTrailAutoBackup)
        val freeTrailPhotoSync = requireView<CardView>(R.id.freeTrailPhotoSync)
        val freeTrailRemoveAds = requireView<CardView>(R.id.freeTrailRemoveAds)
        val manageSubs = requireView<TextView>(R.id.manageSubs)
        val notPurchasedAutoBackup = requireView<LinearLayout>(R.id.notPurchasedAutoBackup)
        val notPurchasedPhotoSync = requireView<LinearLayout>(R.id.notPurchasedPhotoSync)
        val notPurchasedRemoveAds = requireView<LinearLayout>(R.id.notPurchasedRemoveAds)
        val per = requireView<TextView>(R.id.per)
        val subscibedAutoBackup = requireView<CardView>(R.id.subscibedAutoBackup)
        val subscibedPhotoSync = requireView<CardView>(R.id.subscibedPhotoSync)
        val subscibedRemoveAds = requireView<CardView>(R.id.subscibedRemoveAds)
        val tvAutoBackupDuration = requireView<TextView>(R.id.tvAutoBackupDuration)
        val tvAutoBackupPrice = requireView<TextView>(R.id.tvAutoBackupPrice)
        requireView<TextView>(R.id.tvBackupAllDuration)
        val tvBackupAllPrice = requireView<TextView>(R.id.tvBackupAllPrice)
        val tvBuyAll = requireView<TextView>(R.id.tvBuyAll)
        requireView<TextView>(R.id.tvDarkModeDuration)
        val tvDarkModePrice = requireView<TextView>(R.id.tvDarkModePrice)
        val tvPhotoSyncDuration = requireView<TextView>(R.id.tvPhotoSyncDuration)
        val tvPhotoSyncPrice = requireView<TextView>(R.id.tvPhotoSyncPrice)
        val tvRemoveAdsDuration = requireView<TextView>(R.id.tvRemoveAdsDuration)
        val tvRemoveAdsPrice = requireView<TextView>(R.id.tvRemoveAdsPrice)
        requireView<TextView>(R.id.tvRestoreAllDuration)
        val tvRestoreAllPrice = requireView<TextView>(R.id.tvRestoreAllPrice)

        // Arguments are positional and must follow ClickListener's parameter order. The cast
        // requires the layout root to be a LinearLayout, otherwise this throws ClassCastException
        // before any listener is set.
        binding = ClickListener(
            view as LinearLayout, boughtBackupAll, boughtDarkMode, boughtRestoreAll, btnAutoBackup,
            btnBack, btnBackupAll, btnBuyAll, btnDarkMode, btnPhotoSync, btnRemoveAds, btnRestoreAll,
            freeTrailAutoBackup, freeTrailPhotoSync, freeTrailRemoveAds, manageSubs,
            notPurchasedAutoBackup, notPurchasedPhotoSync, notPurchasedRemoveAds, per,
            subscibedAutoBackup, subscibedPhotoSync, subscibedRemoveAds, tvAutoBackupDuration,
            tvAutoBackupPrice, tvBackupAllPrice, tvBuyAll, tvDarkModePrice, tvPhotoSyncDuration,
            tvPhotoSyncPrice, tvRemoveAdsDuration, tvRemoveAdsPrice, tvRestoreAllPrice
        )
        setContentView(binding.root)

        // Tied to this activity's lifecycle and enabled from the start, so back always closes the
        // screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        analytics = Firebase.analytics

        // Cleared on each creation; each buy button sets it just before calling i_2.B with the
        // same id, so the value names the last product the user tapped.
        Common.currentProductId = ""

        // Stores this activity as uiCallback on the object c_2.M(this) returns; this is the link
        // that lets later purchase results reach onResult and onPurchaseComplete.
        c_2.M(this).uiCallback = this
        val params = bundleOf("type" to "")
        analytics.logEvent("restore_files_event", params)
        // Any exception while wiring listeners is printed and swallowed, so buttons after the
        // failing one stay without listeners.
        try {
            binding.btnRemoveAds.setOnClickListener {
                Common.currentProductId = "remove_ads"
                i_2.B(this, "remove_ads")
            }

            binding.btnAutoBackup.setOnClickListener {
                Common.currentProductId = "auto_backup"
                i_2.B(this, "auto_backup")
            }

            binding.btnPhotoSync.setOnClickListener {
                // The id string must match exactly the one updatePrices and onResume look up,
                // spelling included, or the card never gets its price.
                Common.currentProductId = "photo_syc"
                i_2.B(this, "photo_syc")
            }

            binding.btnDarkMode.setOnClickListener {
                Common.currentProductId = "dark_theme"
                i_2.B(this, "dark_theme")
            }

            binding.btnBackupAll.setOnClickListener {
                Common.currentProductId = "backup_all_one_feature"
                i_2.B(this, "backup_all_one_feature")
            }

            binding.btnRestoreAll.setOnClickListener {
                Common.currentProductId = "restore_all"
                i_2.B(this, "restore_all")
            }

            binding.btnBuyAll.setOnClickListener {
                Common.currentProductId = "all_features_backup_pack"
                i_2.B(this, "all_features_backup_pack")
            }

            binding.btnBack.setOnClickListener { finish() }

            // Opens the store's subscription page through ACTION_VIEW for this package, adding the
            // account index from Common.getUserAccountIndex to the query.
            binding.manageSubs.setOnClickListener {
                val packageName = packageName
                var alternateUser = ""

                alternateUser = "?account=${Common.getUserAccountIndex(this)}"

                val url = "https://play.google.com/store/account/subscriptions?package=$packageName$alternateUser"
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                startActivity(intent)
            }

        }
        catch (e: Exception) {
            println(e.toString())
        }
    }

    /**
     * The three updatePrices calls set removeAdsPrice, autoBackupPrice and photoSyncPrice. They
     * sit outside the try below, so an exception thrown inside them is not caught here.
     */
    override fun onResume() {
        super.onResume()
        updatePrices("remove_ads")
        updatePrices("auto_backup")
        updatePrices("photo_syc")

        try {
            Log.d("Prem", c_2.M(this).purchaseList.toString())
            // With an empty list, none of the one-time prices or bought states change, and the
            // discount is computed from whatever price fields already hold.
            if (c_2.M(this).purchaseList.isNotEmpty()) {


                // A duplicate productId keeps the later entry.
                c_2.M(this).purchaseList.forEach { product ->
                    val  productId = product.productId
                    productMap[productId] = product
                }

                val darkThemeProduct = productMap["dark_theme"]
                val allFeaturesBackupPackProduct = productMap["all_features_backup_pack"]
                val backupAllOneFeatureProduct = productMap["backup_all_one_feature"]
                val restoreAllProduct = productMap["restore_all"]

                // If a product is absent, the safe-call chain yields null, and toString turns it
                // into the literal text "null" on the label.
                binding.tvDarkModePrice.text = darkThemeProduct?.oneTimePurchaseOfferDetails?.formattedPrice.toString()
                binding.tvBackupAllPrice.text = backupAllOneFeatureProduct?.oneTimePurchaseOfferDetails?.formattedPrice.toString()
                binding.tvRestoreAllPrice.text = restoreAllProduct?.oneTimePurchaseOfferDetails?.formattedPrice.toString()
                binding.tvBuyAll.text = "${getString(R.string.buyAll)} | ${allFeaturesBackupPackProduct?.oneTimePurchaseOfferDetails?.formattedPrice} ${getString(R.string.oneTime)}"
                // priceAmountMicros divided by one million gives the amount, e.g. 4990000 micros
                // becomes 4.99. If any of these four products or its one-time offer is missing,
                // the !! throws. The catch then prints the message and skips every visibility
                // update below.
                allFeaturesPackPrice = allFeaturesBackupPackProduct?.oneTimePurchaseOfferDetails?.priceAmountMicros!!.toDouble() / 1000000
                backupAllOneFeaturePrice = backupAllOneFeatureProduct?.oneTimePurchaseOfferDetails?.priceAmountMicros!!.toDouble() / 1000000
                backupAllPrice = backupAllOneFeatureProduct?.oneTimePurchaseOfferDetails?.priceAmountMicros!!.toDouble() / 1000000
                darkThemePrice = darkThemeProduct?.oneTimePurchaseOfferDetails?.priceAmountMicros!!.toDouble() / 1000000
                // Bought state comes from the boolean stored under dark_theme, defaulting to
                // false; a true value hides the price and shows the bought card.
                if (z_2.g(this).getBoolean("dark_theme", false)) {
                    binding.tvDarkModePrice.visibility = View.GONE
                    binding.boughtDarkMode.visibility = View.VISIBLE
                } else {
                    binding.boughtDarkMode.visibility = View.GONE
                    binding.tvDarkModePrice.visibility = View.VISIBLE
                }
                if (z_2.g(this).getBoolean("backup_all", false)) {
                    binding.tvBackupAllPrice.visibility = View.GONE
                    binding.boughtBackupAll.visibility = View.VISIBLE
                } else {
                    binding.boughtBackupAll.visibility = View.GONE
                    binding.tvBackupAllPrice.visibility = View.VISIBLE
                }
                // Restore-all uses the result of z_2.q(this) rather than a stored key.
                if (z_2.q(this)) {
                    binding.tvRestoreAllPrice.visibility = View.GONE
                    binding.boughtRestoreAll.visibility = View.VISIBLE
                } else {
                    binding.boughtRestoreAll.visibility = View.GONE
                    binding.tvRestoreAllPrice.visibility = View.VISIBLE
                }
                // Runs after the three individual checks, so a true result overrides them and
                // marks every card, subscription or one-time, as owned, replacing the bundle
                // button text as well.
                if (z_2.a(this)) {
                    binding.tvBuyAll.text = resources.getString(R.string.bought)
                    binding.notPurchasedRemoveAds.visibility = View.GONE
                    binding.subscibedRemoveAds.visibility = View.VISIBLE
                    binding.notPurchasedAutoBackup.visibility = View.GONE
                    binding.subscibedAutoBackup.visibility = View.VISIBLE
                    binding.notPurchasedPhotoSync.visibility = View.GONE
                    binding.subscibedPhotoSync.visibility = View.VISIBLE
                    binding.tvDarkModePrice.visibility = View.GONE
                    binding.boughtDarkMode.visibility = View.VISIBLE
                    binding.tvBackupAllPrice.visibility = View.GONE
                    binding.boughtBackupAll.visibility = View.VISIBLE
                    binding.tvRestoreAllPrice.visibility = View.GONE
                    binding.boughtRestoreAll.visibility = View.VISIBLE
                }

            }
        }
        catch (e: Exception) {
            println(e.message)
        }

        // Sum of the individual prices, compared below against the bundle price to show how much
        // buying the pack saves.
        var tempOldPrice: Double = removeAdsPrice + darkThemePrice + backupAllPrice + backupAllOneFeaturePrice + photoSyncPrice + autoBackupPrice
        Log.d("PriceSum",tempOldPrice.toString())
        val profit: Double = tempOldPrice - allFeaturesPackPrice
        Log.d("PriceOff",profit.toString())
        println("offProfit  :  " + profit)

        // Fraction saved. Example: sum 20.0 and pack 15.0 give profit 5.0, 0.25, then 25 and the
        // label "25%". toInt truncates, so 0.2499 shows 24. When every price is still 0.0, 0.0/0.0
        // is NaN, NaN.toInt() is 0, and the label reads "0%".
        val MainTempPrice: Double = profit / tempOldPrice
        println(MainTempPrice)
        val mainCheckPrice: Int = (MainTempPrice * 100).toInt()
        Log.d("PriceOffPer",mainCheckPrice.toString())
        binding.per.text = mainCheckPrice.toString() + "%"


    }

    /**
     * Scans the list reached through c_2.M(this) for the product with this id. It visits each of
     * that product's subscription offers in turn and rewrites the matching card for each one, so
     * the last offer in the list decides the final texts and price. Every matching product must
     * carry subscription offers, since the !! throws otherwise. An id that matches no product
     * leaves the card unchanged.
     */
    fun updatePrices(productId: String) {
        c_2.M(this).purchaseList.forEach { product ->
            Log.d("subs_product",">>>"+product.productId)
            if(product.productId == productId) {
                var price2:String? = ""
                var basePlanId: String? = ""
                var phasesInformation:String? = ""

                var offerId:String? = ""
                var offerToken:String? = ""
                var periodPhases: List<PricingPhase> = emptyList()

                var priceMachina:Double = 0.0
                 // Per-offer values are kept in the vars above so the when block below can read
                 // them after the duration label is built.
                 product.subscriptionOfferDetails!!.let { offers ->


                     offers.forEach { offer ->
                         Log.d("prem", ">>>" + offers.size)
                         val pricingPhases = offer.pricingPhases
                         basePlanId = offer.basePlanId
                         offerId = offer.offerId
                         offerToken = offer.offerToken
                         val offerTags = offer.offerTags
                         periodPhases = pricingPhases.pricingPhaseList
                         // Each offer must have at least one pricing phase, because index 0 is
                         // read without a check. priceMachina converts micros the same way as
                         // onResume, e.g. 990000 becomes 0.99.
                         price2 = periodPhases[0].formattedPrice
                         priceMachina = periodPhases[0].priceAmountMicros.toDouble() / 1000000

                         // Only the first pricing phase decides the duration label
                         val billingPeriod = periodPhases[0].billingPeriod
                         val billingCycleCount = periodPhases[0].billingCycleCount
                         // Reads a period such as P1M as value "1" and unit "M"; this assumes a
                         // single-character count right after the P.
                         val value = billingPeriod.substring(1, 2)
                         val unit = billingPeriod.substring(2, 3)
                         val month = periodPhases.size
                         // Two billing cycles produce a "For" label, e.g. P1M gives " For 1 Month
                         // ". Any other count maps the whole period, e.g. P1M gives "/Monthly". An
                         // unrecognised unit or period keeps durationLabel as it was, which may be
                         // the label left by the previous offer or product, since the field lives
                         // in the companion object.
                         if (billingCycleCount == 2) {
                             durationLabel = when (unit) {
                                 "M" -> " For $value Month "
                                 "Y" -> " For $value Year "
                                 "W" -> " For $value Week "
                                 "D" -> " For $value Days "
                                 else -> durationLabel
                             }
                         } else {
                             durationLabel = when (billingPeriod) {
                                 "P1Y" -> "/Yearly"
                                 "P6M" -> "/Every 6 Month"
                                 "P1M" -> "/Monthly"
                                 "P3W" -> "/Every 3 Week"
                                 "P1W" -> "/Weekly"
                                 else -> {
                                     durationLabel
                                 }
                             }

                         }

                         // phasesInformation is only written to the log.
                         phasesInformation = "$price2 $durationLabel"
                         Log.d("productId", product.productId)
                         Log.d("title", product.title)
                         Log.d("description", product.description)
                         Log.d("price", price2.toString())
                         Log.d("dur", durationLabel)
                         Log.d("offerToken", offerToken.toString())
                         Log.d("offerTags", offerTags.toString())
                         Log.d("basePlanId", basePlanId.toString())
                         Log.d("phases", phasesInformation.toString())


                         when (productId) {
                             "remove_ads" -> {
                                 Log.d("offerId", offerId.toString())
                                 // The card switches to the subscribed state only when this
                                 // offer's basePlanId equals the string stored under
                                 // CurrentPackageDuration. No branch here switches it back.
                                 if (basePlanId == c0_2.g(this).getString("CurrentPackageDuration", "")) {
                                     binding.notPurchasedRemoveAds.visibility = View.GONE
                                     binding.subscibedRemoveAds.visibility = View.VISIBLE
                                 }


                                 // The formatted price text is tested for "Free" to tell trial
                                 // offers from paid ones. The paid branch shows only the part
                                 // after "/", e.g. "/Monthly" becomes "Monthly". substringAfter
                                 // returns the whole label when there is no "/", so " For 1 Week "
                                 // stays as is.
                                 if(!price2.toString().contains("Free")) {

                                     binding.tvRemoveAdsPrice.text = price2.toString()
                                     binding.tvRemoveAdsDuration.text = durationLabel.toString().substringAfter("/")


                                     removeAdsPrice = priceMachina
                                 } else {
                                     // The trial label is kept in the companion object, so it
                                     // outlives this screen.
                                     removeAdsTrialText = durationLabel

                                     binding.freeTrailRemoveAds.visibility = View.VISIBLE
                                     binding.tvRemoveAdsPrice.text = price2.toString()
                                     // Unlike the photo-sync and auto-backup trial branches, this
                                     // one shows the full label without cutting at "/".
                                     binding.tvRemoveAdsDuration.text = durationLabel.toString()
                                     removeAdsPrice = priceMachina
                                 }


                             }

                             "photo_syc" -> {
                                 Log.d("offerId", offerId.toString())
                                 if (basePlanId == c0_2.g(this).getString("CurrentPackageDuration", "")) {
                                    binding.notPurchasedPhotoSync.visibility = View.GONE
                                    binding.subscibedPhotoSync.visibility = View.VISIBLE

                                 }
                                 if(!price2.toString().contains("Free")) {

                                     binding.tvPhotoSyncPrice.text = price2.toString()
                                     binding.tvPhotoSyncDuration.text = durationLabel.toString().substringAfter("/")
                                     photoSyncPrice = priceMachina
                                 }
                                 else {
                                     photoSyncTrialText = durationLabel
                                     binding.freeTrailPhotoSync.visibility = View.VISIBLE
                                     binding.tvPhotoSyncPrice.text = price2.toString()
                                     binding.tvPhotoSyncDuration.text = durationLabel.toString().substringAfter("/")
                                     photoSyncPrice = priceMachina
                                 }
                             }

                             "auto_backup" -> {
                                 Log.d("offerId", offerId.toString())
                                 if (basePlanId == c0_2.g(this).getString("CurrentPackageDuration", "")) {
                                     binding.notPurchasedAutoBackup.visibility = View.GONE
                                     binding.subscibedAutoBackup.visibility = View.VISIBLE
                                 }
                                 if(!price2.toString().contains("Free")) {

                                     binding.tvAutoBackupPrice.text = price2.toString()
                                     binding.tvAutoBackupDuration.text = durationLabel.toString().substringAfter("/")
                                     autoBackupPrice = priceMachina
                                 }
                                 else {
                                     autoBackupTrialText = durationLabel
                                     binding.freeTrailAutoBackup.visibility = View.VISIBLE
                                     binding.tvAutoBackupPrice.text = price2.toString()
                                     binding.tvAutoBackupDuration.text = durationLabel.toString().substringAfter("/")
                                     autoBackupPrice = priceMachina
                                 }
                             }

                             else -> {}
                         }

                     }
                 }

                Log.d("phases", purchaseList.size.toString())
            }
        }
    }

    /**
     * Holds state shared by every instance of the screen. durationLabel carries over between
     * offers, between updatePrices calls and between visits, which is why a period with no match
     * shows the previous label.
     */
    companion object {

        var durationLabel = ""

        var removeAdsTrialText = ""

        var autoBackupTrialText = ""

        var photoSyncTrialText = ""


        val purchaseList = ArrayList<ProductDetails>()
    }




}
