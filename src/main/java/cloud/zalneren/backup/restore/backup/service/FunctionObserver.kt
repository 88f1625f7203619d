package cloud.zalneren.backup.restore.backup.service

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/*
Wraps a function as an Observer; two observers are equal when they wrap the same function.
 */
class FunctionObserver<T>(private val kind: Int, private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality follows the wrapped function, so an observer built again from the same function
     * instance matches the registered one when it is removed.
     */
    override fun equals(other: Any?) =
        (other is Observer<*> && other is FunctionAdapter)
                &&
                function == other.functionDelegate

    /**
     * Uses the function's hash so that equal observers hash alike.
     */
    override fun hashCode() = function.hashCode()
}
