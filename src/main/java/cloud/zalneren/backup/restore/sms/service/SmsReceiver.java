/*
 * Receiver with an empty onReceive: every broadcast delivered here is dropped without effect.
 */
package cloud.zalneren.backup.restore.sms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SmsReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
