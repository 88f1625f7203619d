package cloud.zalneren.backup.restore.sms.ui

data class ContactModelItem(
    val EMAIL_LIST: List<Any?>,
    override val name: String,
    val PHONE_NUMBERS: List<String?>
) :
    ListItem(name) {
    val phones get() = PHONE_NUMBERS
}

// The name the preview list and its adapter use for a contact row.
typealias ContactModelItem2 = ContactModelItem
