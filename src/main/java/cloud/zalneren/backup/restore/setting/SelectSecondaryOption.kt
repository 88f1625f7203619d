package cloud.zalneren.backup.restore.setting

import callback.Action0

/**
 * Checks parentButtonTwo (light) and clears parentButtonOne (dark). SettingsActivity.binding must already be set,
 * or the lateinit access throws.
 */
internal object SelectSecondaryOption: Action0 {
    override fun invoke(){
        (SettingsActivity.binding.parentButtonOne as android.widget.RadioButton).isChecked= false
        (SettingsActivity.binding.parentButtonTwo as android.widget.RadioButton).isChecked= true
    }
}
