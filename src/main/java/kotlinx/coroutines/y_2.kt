package kotlinx.coroutines

import android.app.Activity
import android.content.Context

/**
 * Leaving a backup or restore screen: p hides the loading dialog the screen may still show, x
 * closes the screen. Callers run p then x on every exit path.
 */
object y_2 {
    @JvmStatic
    fun p(context: Context) {
        if (context is Activity) com.bumptech.glide.d_2.i(context)
    }

    @JvmStatic
    fun x(context: Context) {
        if (context is Activity) context.finish()
    }
}
