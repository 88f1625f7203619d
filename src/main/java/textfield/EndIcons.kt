package textfield

import android.widget.EditText

// The text-field end icons ClickListener ids 4, 5 and the password toggle act on.
interface InputField {
    val inputView: EditText?
    fun refreshIcon()
}

interface Refreshable {
    fun refresh()
}

interface BackupStarter {
    val passwordView: EditText?
    fun refreshState()
}
