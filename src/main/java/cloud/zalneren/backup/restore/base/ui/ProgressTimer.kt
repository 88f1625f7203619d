package cloud.zalneren.backup.restore.base.ui

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar

/**
 * 8000 ms in 80 ms ticks gives progress (8000 - p0) / 80, e.g. 4000 ms left gives 50. Ticks run
 * from roughly 0 to 99, and onFinish never sets 100.
 */
class ProgressTimer(
    val activity: SplashActivity,
    val id:Int
) : CountDownTimer(8000, 80) {

    @Override
    override fun onTick(p0: Long) {
        when(id){
            else ->{ (activity.binding.progressBar as ProgressBar).progress = ((8000 - p0) / 80).toInt()
            }

        }

    }

    @Override
    override fun onFinish() {
        when(id){
            // Only id 0 reveals the start button. Every other id hands off to AnimationTask.
            0 -> {
                (activity.binding.progressBar as ProgressBar).visibility = View.GONE
                activity.binding.btnStart.visibility = View.VISIBLE
                with(activity) { binding.btnStart.animateButton() }
            }
            else ->{

                try {
                    val animation = AnimationTask(activity)
                    Handler(Looper.getMainLooper()).postDelayed(DelayedTask(animation, 0), 0)
                } catch (e: Exception) {
                    val inst = e.toString()
                    println(inst)
                }
            }
        }

    }
}
