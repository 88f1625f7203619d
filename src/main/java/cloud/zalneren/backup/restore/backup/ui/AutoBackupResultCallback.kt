package cloud.zalneren.backup.restore.backup.ui

import android.app.Activity

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.extentions.showToast

import app.ui.binding.OptionsLayoutBinding

/**
 * Both kinds branch on whether the result code equals Activity.RESULT_OK.
 */
class AutoBackupResultCallback(private val activity: AutoBackupActivity, private val kind: Int) : c.c_2 {
    override fun d(it: Any) {
        when(kind) {
            0 -> {
                val result = (it as c.b_2)
                if (result.c == Activity.RESULT_OK) {
                    com.bumptech.glide.d_2.A(activity, autoBackupChangeDefaultsBlock(activity), autoBackupChangeDefaultsCancelBlock)
                }
                else  {
                    val binding = activity.binding as OptionsLayoutBinding
                    // A non-OK result unchecks checkTen, so the box does not stay selected.
                    binding.checkTen.isChecked = (false)
                }
            }
            else -> {
                val result = it as c.b_2
                if (result.c == Activity.RESULT_OK) {
                    f6.a_2.m(result.q).l(AccountResultListener(activity, 0))
                } else {
                    // In the other kinds, any non-OK result only shows a connection error toast.
                    showToast(activity, activity.getString(R.string.connnectionError))
                }
            }
        }
    }
}
