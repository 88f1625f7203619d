package androidx.fragment.app

import android.app.Activity
import android.view.View
import androidx.activity.OnBackPressedCallback
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity

/**
 * The system back press of a screen, by kind: 2 the BaseBindingActivity screens (their
 * handleBackPress), 3 the permission screen (closes it); every other kind does what the screen's
 * own back button does.
 */
class g0_2(private val activity: Activity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            2 -> (activity as BaseBindingActivity<*>).handleBackPress()
            3 -> activity.finish()
            else -> activity.findViewById<View>(R.id.btnBack).performClick()
        }
    }
}
