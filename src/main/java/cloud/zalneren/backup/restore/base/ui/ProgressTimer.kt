/*
 * Drives the splash progress bar through an 8-second countdown that ticks every 80 ms, then acts
 * on id when it finishes.
 */
package cloud.zalneren.backup.restore.base.ui

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar

class ProgressTimer(
    val activity: SplashActivity,
    val id:Int
) : CountDownTimer(8000, 80) {

    @Override
    override fun onTick(p0: Long) {
        // Progress is elapsed time divided by 80 ms, so 4000 ms left gives 50. onTick never sees 0
        // ms left, so values stay below 100.
        when(id){
            else ->{ (activity.binding.buyText as ProgressBar).progress = ((8000 - p0) / 80).toInt()
            }

        }

    }

    @Override
    override fun onFinish() {
        when(id){
            // Only id 0 reveals the start button. Every other id hands off to SplashAnimationAction1.
            0 -> {
                (activity.binding.buyText as ProgressBar).visibility = View.GONE
                activity.binding.buyCard.visibility = View.VISIBLE
                SplashActivity.animateButton(activity, activity.binding.buyCard)
            }
            else ->{

                try {
                    val animation = SplashAnimationAction1(activity)
                    // The action is posted to the main looper so the animation starts on the UI
                    // thread. Any exception while building or posting it is printed, not thrown.
                    Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(animation, 0), 0)
                } catch (e: Exception) {
                    val inst = e.toString()
                    println(inst)
                }
            }
        }

    }
}
