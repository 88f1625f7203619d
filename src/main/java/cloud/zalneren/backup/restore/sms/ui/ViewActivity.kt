/*
 * Shows a searchable list of backup entries for one kind of data: contacts, calendar events or
 * call logs, chosen by matching Common.currentRequestType against string resources. initViews
 * copies the matching static list from Common into model objects on an IO coroutine, then switches
 * to the main thread to attach a SettingsListAdapter to the RecyclerView. If that list is not
 * empty, it may also show an adaptive banner. The search listener tests the same request type
 * again to choose which adapter's filter to drive, so it reaches the adapter the loader created.
 * The companion holds the banner helpers, which need consentManager to be set first.
 */
package cloud.zalneren.backup.restore.sms.ui

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.content.Context
import android.util.DisplayMetrics
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BannerAdListener
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity
import cloud.zalneren.backup.restore.base.ui.documents.SortComparator
import app.ui.binding.ActivityViewBinding
import cloud.zalneren.backup.restore.setting.SettingsListAdapter
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.internal.consent_sdk.z_2
import app.ads.ConsentManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class ViewActivity : BaseBindingActivity<ActivityViewBinding>(ActivityViewBinding::inflate) {
    companion object {
        const val INITIAL_STATE: Int = 0

        /**
         * Returns without adding anything if either z_2 check is true, if ConsentManager reports
         * no ad consent, or if common_ads disables this banner. The !! on consentManager means
         * this must run only after initViews has assigned it.
         */
        private fun showBanner(mActivity: ViewActivity, llAd1: FrameLayout) {
            if (z_2.p(mActivity) || z_2.a(mActivity)) {
                return
            }
            if (!mActivity.consentManager!!.hasAdsConsent() || !common_ads.isBannerBackupAllSelection()
            ) {
                return
            }
            // A global layout listener fires on every layout pass and is never removed here. This
            // shared flag lets loadBannerOnLayout do its work only on the first call and return at
            // once on every later one.
            val initialLayoutComplete = Ref.BooleanRef()

            llAd1.addView(AdView(mActivity))
            val adContainerView = llAd1

            // The banner size depends on the container width, so wait for the first layout pass
            adContainerView.viewTreeObserver.addOnGlobalLayoutListener {
                loadBannerOnLayout(initialLayoutComplete, mActivity, adContainerView)
            }

        }

        /**
         * Works out the banner width in dp from the container's measured width, asks for an
         * anchored adaptive size for the current orientation, and loads a new AdView.
         * BannerAdListener takes that AdView and the container for the load callbacks.
         */
        @JvmStatic
        fun loadBannerOnLayout(
            initialLayoutComplete: Ref.BooleanRef, mActivity: ViewActivity,
            adContainerView: FrameLayout,
        ) {
            if (initialLayoutComplete.element) {
                return
            }
            // The flag is set before the coroutine starts, so a second layout pass that arrives
            // while the ad is still being built cannot start a second load.
            initialLayoutComplete.element = true
            CoroutineScope(Dispatchers.Main).launch {
                val adContainerView = adContainerView
                val windowManager = mActivity.windowManager
                val display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                var adWidthPixels = adContainerView.width.toFloat()
                // A width of 0 means the container has not been measured yet, so the full screen
                // width in pixels is used in its place.
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }

                // Converts pixels to dp, which is what AdSize expects. For example, 1080 px at a
                // density of 2.75 gives 392.7, which toInt truncates to 392 dp.
                val adWidth = (adWidthPixels / density).toInt()

                val mAdSize: AdSize? =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth)
                val adRequest = AdRequest.Builder().build()
                val adView = AdView(mActivity)
                adView.setAdSize(mAdSize!!)
                if (mAdSize != null) {
                    adView.setAdUnitId(mActivity.getString(R.string.bannerBackupAllSelectionAdUnitId))
                    adView.loadAd(adRequest)
                }

                adView.setAdListener(BannerAdListener(adContainerView, adView, mActivity, 16))

            }
        }

    }

    /**
     * Assigned in initViews. showBanner dereferences it with !!, so it has to be set before any
     * banner path runs.
     */
    var consentManager: ConsentManager? = null

    /**
     * Only the adapter that matches the current request type gets initialized. The other two are
     * never touched, because every place that reads them makes the same request-type check.
     */
    lateinit var eventListAdapter: SettingsListAdapter
    lateinit var callogsListAdapter: SettingsListAdapter
    lateinit var contactListAdapter: SettingsListAdapter

    val sortableItems = ArrayList<Any>()
    /**
     * The model lists are only ever appended to. Each source entry adds exactly one item, and
     * duplicate entries from Common are kept as they are.
     */
    val contacts = ArrayList<ContactModelItem2>()
    val events = ArrayList<EventModel>()
    val callLogs = ArrayList<CallLogModel>()

    override fun initViews() {
        consentManager = ConsentManager.getInstance(this)

        val layoutManager = GridLayoutManager(this, 1)
        binding.rvFiles.layoutManager = layoutManager
        if (getString(R.string.all) == getString(R.string.all)) {
            sortableItems.sortWith(SortComparator(18))
        } else {
            sortableItems.sortWith(SortComparator(17))
        }


        // Copying the entries runs on the IO dispatcher. Each touch of a view, including the
        // RecyclerView adapter and the banner container, is wrapped in withContext(Main).
        lifecycleScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                com.bumptech.glide.d_2.z(
                    this@ViewActivity,
                    getString(R.string.loading)
                )
            }

            // If the type matches none of the three strings, no branch runs: no adapter is
            // attached and no banner is requested.
            val currentRequestType = Common.currentRequestType
            if (currentRequestType == getString(R.string.contacts)) {
                val listdataContacts = Common.listdataContacts
                for (contact in listdataContacts) {
                    val contactModelItem2 = ContactModelItem2(
                        contact.EMAIL_LIST,
                        contact.NAME,
                        contact.PHONE_NUMBERS
                    )
                    contacts.add(contactModelItem2)
                }

                // The adapter is built off the main thread but only set on rvFiles inside the
                // main-thread block that follows.
                contactListAdapter = SettingsListAdapter(contacts, 1)

                withContext(Dispatchers.Main) {
                    com.bumptech.glide.d_2.i(this@ViewActivity)

                    // The banner is requested only when at least one entry was copied, so an empty
                    // backup shows no ad.
                    if (contacts.isNotEmpty()) {
                        val adContainerView: FrameLayout = binding.adContainerView
                        showBanner(this@ViewActivity, adContainerView)
                    }

                    binding.rvFiles.adapter = contactListAdapter
                }
            } else if (currentRequestType == getString(R.string.calendar)) {
                val totalEvents = Common.totalEvents
                for (event in totalEvents) {
                    val eventModel = EventModel(
                        event.id,
                        event.title,
                        event.description,
                        event.startTime,
                        event.endTime,
                        event.calendarId
                    )
                    events.add(eventModel)
                }

                eventListAdapter = SettingsListAdapter(events, 1)

                withContext(Dispatchers.Main) {
                    com.bumptech.glide.d_2.i(this@ViewActivity)

                    if (events.isNotEmpty()) {
                        val adContainerView: FrameLayout = binding.adContainerView
                        showBanner(this@ViewActivity, adContainerView)
                    }

                    binding.rvFiles.adapter = eventListAdapter
                }
            } else if (currentRequestType == getString(R.string.callLogs)) {
                val totalCallogs = Common.totalCallogs
                for (callLog in totalCallogs) {
                    val callLogModel = CallLogModel(
                        callLog.type,
                        callLog.date,
                        callLog.duration,
                        callLog.number.toString()
                    )
                    callLogs.add(callLogModel)
                }

                callogsListAdapter = SettingsListAdapter(callLogs, 1)

                withContext(Dispatchers.Main) {
                    com.bumptech.glide.d_2.i(this@ViewActivity)

                    if (callLogs.isNotEmpty()) {
                        val adContainerView: FrameLayout = binding.adContainerView
                        showBanner(this@ViewActivity, adContainerView)
                    }

                    binding.rvFiles.adapter = callogsListAdapter
                }
            }
        }


        binding.btnBack.setOnClickListener(ViewActionListener(this, 0))
        // Proceed goes on to the restore of the previewed backup. Back only closes this one.
        binding.btnProceed.setOnClickListener(ViewActionListener(this, 1))

        // With this enabled callback registered, the system back action only finishes this
        // activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )

        // Sets the header label from the same request type. The calendar case shows the events
        // string rather than the calendar string.
        val currentRequestType = Common.currentRequestType
        if (currentRequestType == getString(R.string.contacts)) {
            binding.counts.text = getString(R.string.contacts)
        } else if (currentRequestType == getString(R.string.calendar)) {
            binding.counts.text = getString(R.string.events)
        } else if (currentRequestType == getString(R.string.callLogs)) {
            binding.counts.text = getString(R.string.callLogs)
        }


        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets SearchView carry out its default submit action. Filtering
            // happens only as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Each change in the text is passed to the filter of the adapter for the current type,
            // so the list narrows as the user types.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (Common.currentRequestType == getString(R.string.contacts)) {
                    contactListAdapter.filter.filter(newText!!)
                } else if (Common.currentRequestType == getString(R.string.calendar)) {
                    eventListAdapter.filter.filter(newText!!)
                } else if (Common.currentRequestType == getString(R.string.callLogs)) {
                    callogsListAdapter.filter.filter(newText!!)
                }
                return false
            }
        })
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }
}
