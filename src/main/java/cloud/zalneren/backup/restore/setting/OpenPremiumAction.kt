/*
 * Opens PremiumActivity from the given SettingsActivity each time this Action0 callback is
 * invoked, and returns Unit.
 */
package cloud.zalneren.backup.restore.setting

import android.content.Intent
import callback.Action0
import cloud.zalneren.backup.restore.PremiumActivity

internal class OpenPremiumAction(private val activity: SettingsActivity) : Action0 {
    override fun invoke(): Any {
        val intent = Intent(activity, PremiumActivity::class.java)
        activity.startActivity(intent)
        return Unit
    }
}
