/*
 * Records the chosen backup network type whenever the radio group's selection changes. The label
 * of the checked button sets Common.wifi, Common.both and Common.backupTypeString, and all three
 * buttons get the same tint.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.RadioButton
import android.widget.RadioGroup
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common

class BackupTypeCheckedListener(val autoSyncActivity: AutoSyncActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // checkedId must name a RadioButton in the activity's layout. For -1 (selection cleared)
        // findViewById finds nothing, and reading its text would throw.
        val selectedRadioButton = autoSyncActivity.findViewById<RadioButton>(checkedId)
        // The selection is matched by label text against string resources, not by id. Choosing
        // mobile data leaves both wifi and both false.
        Common.wifi = selectedRadioButton.text == autoSyncActivity.resources.getString(R.string.wifi)
        val color = Color.parseColor("#3845AB")
        autoSyncActivity.binding.wifiRadioButton.buttonTintList = ColorStateList.valueOf(color)
        autoSyncActivity.binding.mobileDataRadioButton.buttonTintList = ColorStateList.valueOf(color)
        autoSyncActivity.binding.bothRadioButton.buttonTintList = ColorStateList.valueOf(color)

        if (selectedRadioButton.text == autoSyncActivity.resources.getString(R.string.wifi)) {
            selectedRadioButton.buttonTintList = ColorStateList.valueOf(Color.parseColor("#3845AB"))
        } else if (selectedRadioButton.text == autoSyncActivity.resources.getString(R.string.mobileData)) {
            selectedRadioButton.buttonTintList = ColorStateList.valueOf(Color.parseColor("#3845AB"))
        } else if (selectedRadioButton.text == autoSyncActivity.resources.getString(R.string.both)) {
            selectedRadioButton.buttonTintList = ColorStateList.valueOf(Color.parseColor("#3845AB"))
        }

        Common.both = selectedRadioButton.text == autoSyncActivity.resources.getString(R.string.both)
        Common.backupTypeString = selectedRadioButton.text.toString()
    }
}
