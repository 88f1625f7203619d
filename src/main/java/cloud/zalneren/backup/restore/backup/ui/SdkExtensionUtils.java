package cloud.zalneren.backup.restore.backup.ui;

import android.app.ActivityManager;
import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

/**
 * Every method here calls an API added in Android 11 (API 30) and has no SDK check, so callers
 * must check first.
 */
public abstract class SdkExtensionUtils {
    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getDevExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }

    /**
     * null means no AssetsProvider is attached.
     */
    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor fd) throws IOException {
        return ResourcesProvider.loadFromTable(fd, null);
    }

    /**
     * Flags 0: no close-on-exec and no sealing.
     */
    public static FileDescriptor createMemfd() throws ErrnoException {
        return Os.memfd_create("temp.arsc", 0);
    }

    /**
     * null, 0, 0: the caller's own package, every pid, no limit on entries.
     */
    public static List getHistoricalProcessExitReasons(ActivityManager am) {
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void doNothing() {
    }
}
