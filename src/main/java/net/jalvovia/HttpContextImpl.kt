package net.jalvovia

import java.util.concurrent.ConcurrentHashMap
import org.apache.http.util.Args

/**
 * Basic implementation of an HTTP context.
 * Backed either by a [ConcurrentHashMap], or by a local
 * [HttpContext] whose missing attributes are looked up
 * in a second context of defaults.
 *
 */
class HttpContextImpl : HttpContext {
    /** Whether this context is map-backed or hierarchy-backed.  */
    var mode: Int
    /** The attribute store, a map or the context of defaults.  */
    val store: Any?

    /** The local context, `null` when map-backed.  */
    val parent: HttpContext?


    /** Creates a new, empty execution context.
     * Uses a map as backing store.  */
    constructor() : this(0)


    /** Creates a new execution context.
     * Reads the parent first, then the defaults; writes go to the parent.  */
    constructor(parent: HttpContext?, defaults: HttpContext?) : super() {
        // Hierarchy mode: store holds the defaults context and parent holds the local one. Both
        // are read in get, but only parent is written in put.
        mode = CTX_HIER
        Args.notNull(parent, "HTTP context")
        store = defaults
        this.parent = parent
    }


    /** Creates a new, empty map-backed context; the argument is not used.  */
    constructor(unused: Int) : super() {
        // Map mode always keeps parent null, so get answers from the map alone.
        this.mode = CTX_MAP
        this.store = ConcurrentHashMap<String?, Any?>()
        this.parent = null
    }


    override fun get(ctxKey: String): Any? {
        var result: Any? = null

        when (mode) {
            CTX_MAP -> {
                // map-backed context
                result = (store as Map<String?, Any?>).get(ctxKey)
                if ((result == null) && (parent != null)) {
                    result = parent.get(ctxKey)
                }
            }

            else -> {
                // hierarchy-backed context
                result = parent!!.get(ctxKey)

                // A null from the local context falls through to the defaults, so a local entry
                // cannot hide a default by holding null.
                if (result == null) {
                    result = (store as HttpContext).get(ctxKey)
                }
            }
        }
        return result
    }


    override fun put(ctxObj: Any?, ctxKey: String) {

        // In hierarchy mode writes reach only the local context; the defaults context is never
        // changed here.
        when (mode) {
            // ConcurrentHashMap rejects null values, so putting null removes the key instead, and
            // a later get returns null for it.
            CTX_MAP ->
                // map-backed context
                if (ctxObj != null) {
                    (store as MutableMap<String, Any?>).put(ctxKey, ctxObj)
                } else {
                    (store as MutableMap<String, Any?>).remove(ctxKey)
                }

            else ->
                // hierarchy-backed context
                parent!!.put(ctxObj, ctxKey)
        }

    }


    override fun toString(): String {
        var str: String? = null

        when (mode) {
            CTX_MAP -> str = (store as Map<*, *>).toString()

            else -> str = (("[" + "local: " + parent) +
                    "defaults: " + store + "]")
        }

        return str
    }


    companion object {
        /** Flag for context mode (backed by map).  */
        private val CTX_MAP = 0

        /** Flag for context mode (backed by hierarchy).  */
        private val CTX_HIER = 1
    }


} // class HttpContextImpl
