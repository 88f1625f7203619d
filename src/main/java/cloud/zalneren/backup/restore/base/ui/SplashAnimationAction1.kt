/*
 * Shows the start card in place of the progress view and plays its slide-in animation when
 * invoked.
 */
package cloud.zalneren.backup.restore.base.ui

import android.view.View

class SplashAnimationAction1(private val activity: SplashActivity) : (() -> Unit) {
    override fun invoke() {
        activity.binding.buyText.visibility = View.GONE
        activity.binding.buyCard.visibility = View.VISIBLE
        SplashActivity.animateButton(activity, activity.binding.buyCard)
    }
}
