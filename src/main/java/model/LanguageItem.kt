package model

import androidx.annotation.Keep

/**
 * A row of the language list: its flag and its name.
 */
@Keep
data class LanguageItem(val flagRes: Int, val name: String)
