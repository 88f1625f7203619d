package cloud.zalneren.backup.restore.base.ui.apk;

import androidx.appcompat.widget.f3_2;

import java.util.concurrent.CountDownLatch;

import u6.g_2;
import u6.o_2;

/**
 * Dispatches on type: 0 expects target to be a CountDownLatch, any other value expects the
 * coroutine type cast below; a mismatched pair throws ClassCastException.
 */
public final class CompletionCallback implements f3_2, u6.c_2 {

    public final int type;

    public final Object target;

    public CompletionCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void c(g_2 task) {
        switch (this.type) {
            case 0:
                ((CountDownLatch) this.target).countDown();
                return;
            default:
                // The exception is checked first, so a failed task never reaches the o_2 cast or
                // h().
                Exception exception = task.g();
                if (exception == null) {
                    o_2 completedTask = (o_2) task;
                    // When d is set, i receives null instead of the task's h() value.
                    if (completedTask.d) {
                        ((kotlinx.coroutines.g_2) this.target).i(null);
                        return;
                    } else {
                        ((kotlinx.coroutines.g_2) this.target).g(task.h());
                        return;
                    }
                }
                ((kotlinx.coroutines.g_2) this.target).g(kotlin.a_2.b(exception));
                return;
        }
    }
}
