package androidx.appcompat.widget

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

/**
 * Starts a service in the foreground (API 29+ form, with the types declared in the manifest).
 */
object j1_2 {
    // BackupBackgroundService's progress notification, id 1 as on the older-API path.
    fun r(service: Service, notification: Notification) =
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)

    // AutoImageUploaderBackgroundService's notification, id 6 as on the older-API path.
    fun q(service: Service, notification: Notification) =
        service.startForeground(6, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
}
