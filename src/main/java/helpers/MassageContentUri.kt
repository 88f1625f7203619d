package helpers

import android.net.Uri
import app.work.util.AppHelper
import cloud.zalneren.backup.restore.sms.model.Massage

// The SMS box a restored message goes back into, chosen by its type (AppHelper.getContentUri).
fun Massage.getContentUri(): Uri = AppHelper.getContentUri(this)
