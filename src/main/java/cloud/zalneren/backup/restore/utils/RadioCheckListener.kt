/*
 * Turns radio group changes in the sort sheet into shared sort settings. With kind 0, the checked
 * button's label is mapped to Common.sortBy; with any other kind, it is mapped to
 * Common.isAscending. Labels are compared with the sheet's string resources, and a label that
 * matches none of them leaves the setting unchanged.
 */
package cloud.zalneren.backup.restore.utils

import android.widget.RadioButton
import android.widget.RadioGroup
import cloud.zalneren.backup.restore.R

class RadioCheckListener(val owner: SortBottomSheet, val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                val text =
                        group!!.findViewById<RadioButton>(checkedId).text
                if (text == owner.getString(R.string.name)) {
                    // Stores the resource string itself, so sortBy holds whatever text the name
                    // resource has.
                    Common.sortBy = owner.getString(R.string.name)
                } else if (text == owner.getString(R.string.date)) {
                    Common.sortBy = owner.getString(R.string.date)

                } else if (text == owner.getString(R.string.size)) {
                    Common.sortBy = owner.getString(R.string.size)
                }
            }
            else -> {
                val text =
                        group!!.findViewById<RadioButton>(checkedId).text
                if (text == owner.getString(R.string.ascending)) {
                    Common.isAscending = true
                } else if (text == owner.getString(R.string.descending)) {
                    Common.isAscending = false
                }
            }
        }
    }
}
