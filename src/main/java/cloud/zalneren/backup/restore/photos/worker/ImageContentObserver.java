/*
 * Watches a content URI and, when a change arrives from outside, looks up the changed item's file
 * path through the _data column. A found path is logged and handed to NewImageAction after a 3000
 * ms delay through runDelayed. A missing path clears the shared auto image path list instead. The
 * common_ads singleton holds both that list and the auto backup flag that is reset on each change.
 */
package cloud.zalneren.backup.restore.photos.worker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cloud.zalneren.backup.restore.utils.common.common_ads;
import cloud.zalneren.backup.restore.utils.extentions.ContextKtKt;

import java.io.File;

import kotlin.io.CloseableKt;

public final class ImageContentObserver extends ContentObserver {
    public final Context context;
    public final ContentResolver resolver;
    public final String tag = "ImageContentObserver";

    public ImageContentObserver(Context context, Handler handler, ContentResolver contentResolver) {
        super(handler);
        this.context = context;
        this.resolver = contentResolver;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        String path;
        super.onChange(selfChange, uri);
        common_ads commonAds = common_ads.INSTANCE;
        // Runs before any check, so even a self change or a null URI resets this flag.
        commonAds.setNotAutoBackup(false);
        if (!selfChange && uri != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                String[] projection = {"_data"};
                // On API 29 and later the resolver passed to the constructor is queried; below
                // that the context's resolver is used.
                Cursor cursor = this.resolver.query(uri, projection, (String) null, (String[]) null, (String) null);
                if (cursor != null) {
                    // closeFinally is called with the cursor on both the normal and the throwing path.
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException if _data is
                        // absent; an empty cursor yields a null path.
                        path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(cursor, null);
                } else {
                    path = null;
                }
            } else {
                String[] projection = {"_data"};
                Cursor cursor = this.context.getContentResolver().query(uri, projection, (String) null, (String[]) null, (String) null);
                if (cursor != null) {
                    try {
                        // getColumnIndex returns -1 instead of throwing when the column is
                        // missing.
                        path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(projection[0])) : null;
                    } finally {
                        cursor.close();
                    }
                } else {
                    path = null;
                }
            }
            // selfChange is always false at this point, so only a null path takes this branch.
            if (selfChange || path == null) {
                Log.d(this.tag, "New image does not exist: " + path + ">> ");
                commonAds.getAutoImagePathsList().clear();
                return;
            }
            StringBuilder message = new StringBuilder("New image exist: ");
            message.append(commonAds.isFirstTimeUpload());
            message.append(" ");
            message.append(path);
            message.append(">> ");
            // Whether the file exists is only logged; it is not required before the action is
            // scheduled.
            message.append(new File(path).exists());
            Log.d(this.tag, message.toString());
            Log.d(this.tag, "New image size before: " + commonAds.getAutoImagePathsList().size() + ">> ");
            ContextKtKt.runDelayed(this.context, 3000L, new NewImageAction(this, path));
            return;
        }
    }
}
