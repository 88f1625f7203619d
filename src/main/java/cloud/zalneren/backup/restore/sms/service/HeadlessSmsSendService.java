/*
 * Service that returns null from onBind, so no client can bind to it.
 */
package cloud.zalneren.backup.restore.sms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class HeadlessSmsSendService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
