package cloud.zalneren.backup.restore.base.ui.apk;

import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;

import cloud.zalneren.backup.restore.base.ui.archives.MediaArchieveActivity;
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Dispatches on type: 0 expects target to be a CountDownLatch, any other value expects the
 * coroutine type cast below; a mismatched pair throws ClassCastException. As a search box's
 * listener, the typed text filters the target's list.
 */
public final class CompletionCallback implements SearchView.OnQueryTextListener, OnCompleteListener<Object> {

    public final int type;

    public final Object target;

    public CompletionCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onComplete(Task<Object> task) {
        switch (this.type) {
            case 0:
                ((CountDownLatch) this.target).countDown();
                return;
            default:
                // The exception is checked first, so a failed task never reaches the cancel check
                // or getResult().
                Exception exception = task.getException();
                @SuppressWarnings("unchecked")
                CancellableContinuation<Object> continuation = (CancellableContinuation<Object>) this.target;
                if (exception == null) {
                    // A cancelled task cancels the waiting coroutine instead of resuming it.
                    if (task.isCanceled()) {
                        continuation.cancel(null);
                        return;
                    } else {
                        continuation.resumeWith(task.getResult());
                        return;
                    }
                }
                continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
                return;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Kinds 1, 2 and 4 are the archives, documents and APK screens: the list they show now filters.
        Object filterable = this.type == 1 ? ((MediaArchieveActivity) this.target).getAdapter()
                : this.type == 2 ? ((MediaDocumentsActivity) this.target).getAdapter()
                : this.type == 4 ? ((MediaApksActivity) this.target).getAdapter() : this.target;
        if (filterable instanceof Filterable) {
            ((Filterable) filterable).getFilter().filter(newText);
        }
        return true;
    }
}
