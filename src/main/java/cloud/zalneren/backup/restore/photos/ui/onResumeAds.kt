/*
 * Asks AppOpenAdManager, on the main thread, to preload an app-open ad if needed, and sets the
 * activity's resumedWithAdShown flag a short delay after that ad is dismissed. The delay depends
 * on connectivity: 200 ms when neither Wi-Fi nor cellular is connected, 500 ms when either is.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.os.Handler
import android.os.Looper
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AllImageFilesDirectoriesActivity.onResumeAds() {
    // Neither Wi-Fi nor cellular is connected
    if (!isWifiConnected(this, context = this) && !isCellularConnected(this, context = this)) {
        // The preload request and its dismissal callback are set up on the main dispatcher,
        // whatever dispatcher the caller resumes on.
        withContext(Dispatchers.Main) {
            AppOpenAdManager.shared.preloadAppOpenAdIfNeeded(onResumeAdDismissed = {
                Handler(Looper.getMainLooper()).postDelayed({
                    resumedWithAdShown = true
                }, 200)
            })
        }
    } else {
        // Both branches under this check make the same preload request with the same 500 ms delay.
        if (!common_ads.isShowingAppOpenAdDismissed) {
            withContext(Dispatchers.Main) {

                AppOpenAdManager.shared.preloadAppOpenAdIfNeeded(onResumeAdDismissed = {
                    Handler(Looper.getMainLooper()).postDelayed({
                        resumedWithAdShown = true
                    }, 500)
                })
            }
        } else {
            withContext(Dispatchers.Main) {
                AppOpenAdManager.shared.preloadAppOpenAdIfNeeded(onResumeAdDismissed = {
                    Handler(Looper.getMainLooper()).postDelayed({
                        resumedWithAdShown = true
                    }, 500)
                })
            }
        }
    }
}
