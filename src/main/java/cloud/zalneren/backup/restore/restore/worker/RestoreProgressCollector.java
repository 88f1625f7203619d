/*
 * Receives each emitted item and acts on it according to kind: 0 reports restore progress to the
 * worker held in value, 1 hands the item to a field of value, and any other kind appends it to
 * value as a collection. Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
 */
package cloud.zalneren.backup.restore.restore.worker;

import android.util.Log;

import androidx.room.w_2;

import ba.e_2;

import cloud.zalneren.backup.restore.utils.RestoreProgress;

import com.google.firebase.sessions.m_2;
import com.google.firebase.sessions.x_2;

import java.util.Collection;

import kotlin.Pair;
import kotlin.coroutines.c_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.g_2;

public final class RestoreProgressCollector implements g_2 {
    public final int kind;
    public final Object value;

    public RestoreProgressCollector(int kind, Object obj) {
        this.kind = kind;
        this.value = obj;
    }

    @Override
    public final Object j(Object obj, c_2 continuation) {
        try {
            Object unit = e_2.a;
            switch (kind) {
                case 0: {
                    Pair[] pairs = new Pair[1];
                    RestoreProgress restoreProgress = (RestoreProgress) obj;
                    GoogleDriveRestoreWorkerClass googleDriveRestoreWorkerClass = (GoogleDriveRestoreWorkerClass) value;
                    Log.d(googleDriveRestoreWorkerClass.logTag, "restoreBackup: " + restoreProgress.progress);
                    int done = restoreProgress.done;
                    int total = restoreProgress.total;
                    String message = "restoreDone: " + done + "/" + total;
                    String tag = googleDriveRestoreWorkerClass.logTag;
                    Log.d(tag, message);
                    // The derived percent is only logged and printed; for example, 3 done of 4
                    // gives 75. With a total of 0 the double division yields NaN (when 0 are done)
                    // or Infinity, which cast to 0 or Integer.MAX_VALUE.
                    int percent = (int) ((double) done / total * 100);
                    String percentText = String.valueOf(percent);
                    System.out.println((Object) percentText);
                    // Blocks the collecting thread for 5 ms per item; an interruption surfaces
                    // through the catch below.
                    Thread.sleep(5L);
                    Log.d(tag, String.valueOf(percent));
                    // The data passed on carries the item's own progress value under the key
                    // progress, not the computed percent.
                    pairs[0] = new Pair<>("progress", Integer.valueOf(restoreProgress.progress));
                    w_2 dataBuilder = new w_2(1);
                    Pair pair = pairs[0];
                    String key = (String) pair.c();
                    dataBuilder.c(pair.d(), key);
                    Object result = googleDriveRestoreWorkerClass.b(dataBuilder.b(), continuation);
                    // A suspended call returns its marker unchanged so the coroutine resumes
                    // later; any other result is replaced by unit.
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
                }
                case 1: {
                    m_2 state = (m_2) obj;
                    ((x_2) value).c.set(state);
                    return unit;
                }
                default: {
                    ((Collection) value).add(obj);
                    return unit;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
