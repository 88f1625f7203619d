/*
 * Holds one contact's name, email entries and nullable phone numbers as an immutable record.
 */
package cloud.zalneren.backup.restore.contacts.model

import androidx.annotation.Keep

/**
 * Keeps this class and its members from being removed or renamed during code shrinking.
 */
@Keep
data class ContactModelItem(
    val EMAIL_LIST: List<Any?>,
    val NAME: String,
    val PHONE_NUMBERS: List<String?>
)
