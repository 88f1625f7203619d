package cloud.zalneren.backup.restore.sms.ui

data class ContactModelItem(
    val EMAIL_LIST: List<String>,
    override val name: String,
    val PHONE_NUMBERS: List<@JvmSuppressWildcards Map<String, Any>>
) :
    ListItem(name)
