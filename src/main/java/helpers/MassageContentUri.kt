package helpers

import android.net.Uri
import android.provider.Telephony
import cloud.zalneren.backup.restore.sms.model.Massage

// The SMS box a restored message goes back into, chosen by its type; any other type goes to the
// combined MmsSms table.
fun Massage.getContentUri(): Uri = when (type) {
    Telephony.Sms.MESSAGE_TYPE_INBOX -> Telephony.Sms.Inbox.CONTENT_URI
    Telephony.Sms.MESSAGE_TYPE_SENT -> Telephony.Sms.Sent.CONTENT_URI
    Telephony.Sms.MESSAGE_TYPE_DRAFT -> Telephony.Sms.Draft.CONTENT_URI
    Telephony.Sms.MESSAGE_TYPE_OUTBOX -> Telephony.Sms.Outbox.CONTENT_URI
    else -> Telephony.MmsSms.CONTENT_URI
}
