package cloud.zalneren.backup.restore.utils

import android.app.Activity
import android.content.Context

/**
 * Leaving a backup or restore screen: hideLoading hides the loading dialog the screen may still
 * show, close closes the screen. Callers run hideLoading then close on every exit path.
 */
object ScreenExit {
    @JvmStatic
    fun hideLoading(context: Context) {
        if (context is Activity) com.bumptech.glide.d_2.i(context)
    }

    @JvmStatic
    fun close(context: Context) {
        if (context is Activity) context.finish()
    }
}
