/*
 * Wraps an Action0 so it can run as a Runnable: run() invokes it and prints any Exception with
 * println instead of letting it escape, and both branches of action do the same thing.
 */
package cloud.zalneren.backup.restore.base.ui

import callback.Action0

class CallbackRunnable(val callbacks: Action0, val action: Int): Runnable {
    override fun run() {

        when(action){
            0-> {
                try {
                    callbacks.invoke()
                } catch (e: Exception) {
                    println(e.toString())
                }
            }
            else-> {
                try {
                    callbacks.invoke()
                } catch (e: Exception) {
                    println(e.toString())
                }
            }
        }
    }
}
