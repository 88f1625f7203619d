/*
 * Runs the audio screen's backup action. Invoking it launches a coroutine on the activity's
 * lifecycle scope that calls refreshSelectedItemsBlock with false, a no-op action and a proceed
 * action. The proceed action only hands its own callback to c_2.p. That callback calls handleBack
 * and then checks the shared common_ads.allImagePathsList. If the list has items, it may load an
 * interstitial, then logs an analytics event and opens BackupActivity; if the list is empty, it
 * shows a toast.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Intent
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import androidx.sqlite.db.framework.c_2
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class OnCreate5Action1(private val activity: MediaAudioActivity) : () -> Unit {
    override fun invoke() =
        run {
            // The backup steps are not run here; they sit in the callback passed to c_2.p and run
            // only when that callback is invoked.
            val proceedAction = object : () -> Unit {
                    override fun invoke() =
                        run {
                            c_2.p(activity, object : () -> Unit {
                                    override fun invoke() =
                                        run {
                                            // handleBack runs before the emptiness check, so it
                                            // runs whether or not any items are selected.
                                            activity.handleBack()
                                            // If the shared list is empty, the user gets only a
                                            // toast: no ad, no analytics event and no navigation.
                                            if (!common_ads.allImagePathsList.isEmpty()) {
                                                // The interstitial depends only on this flag; the
                                                // event and the BackupActivity launch happen either
                                                // way.
                                                if (common_ads.isInterstitialBackupAudio) {
                                                    val string =
                                                            with(activity) {
                                                                    val resId = R.string.audioInterstitialId
                                                                    getString(resId)
                                                                }
                                                    BackupUiHelper.loadAd(activity, string)
                                                }
                                                // The bundle's "type" value is the same string as
                                                // the event name logged below.
                                                val bundle = bundleOf("type" to "audio_backup_set_event")
                                                with(activity.analytics) {
                                                    val eventName = "audio_backup_set_event"
                                                    logEvent(eventName, bundle)
                                                }
                                                val intent = Intent(activity, BackupActivity::class.java)
                                                activity.startActivity(intent)
                                            } else {
                                                showToast(activity, "Please select images first!")
                                            }
                                            Unit
                                        }
                                }
                            )
                            Unit
                        }
                }
            // Does nothing and returns Unit. It is passed as the second argument to
            // refreshSelectedItemsBlock.
            val noOpAction = object : () -> Unit {
                    override fun invoke() =
                        run {
                            Unit
                        }
                }
            // Launched on lifecycleScope, so the work is cancelled when the activity's lifecycle
            // is destroyed.
            activity.lifecycleScope.launch {
                    activity.refreshSelectedItemsBlock(false, noOpAction, proceedAction)
                }
            // invoke returns as soon as the coroutine is launched, before
            // refreshSelectedItemsBlock has run.
            Unit
        }
}
