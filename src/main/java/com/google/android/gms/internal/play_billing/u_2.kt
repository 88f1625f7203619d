package com.google.android.gms.internal.play_billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt

/**
 * Merged helpers under their short names: j launches block in scope (context null for the scope's
 * own; mask is the default-argument mask and unused), n rounds to the nearest Int, c makes a scope.
 */
object u_2 {
    @JvmStatic
    fun j(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    @JvmStatic
    fun n(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun c(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
