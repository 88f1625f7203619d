package cloud.zalneren.backup.restore.setting

import callback.Action0

/**
 * Checks secondaryButton and clears primaryButton. SettingsActivity.binding must already be set,
 * or the lateinit access throws.
 */
internal object SelectSecondaryOption: Action0 {
    override fun invoke(){
        SettingsActivity.binding.primaryButton.isChecked= false
        SettingsActivity.binding.secondaryButton.isChecked= true
    }
}
