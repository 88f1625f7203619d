package net.jalvovia

/** An HTTP execution context: attributes read and written by name. */
interface HttpContext {
    fun get(ctxKey: String): Any?

    fun put(ctxObj: Any?, ctxKey: String)
}
