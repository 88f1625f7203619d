/*
 * Models an HTTP response with a protocol version and a non-negative status code, and builds its
 * status line lazily on first request, caching it in statusline. When no reason text is set but a
 * catalog is present, a phrase is looked up in a_2.a by the status class.
 */
package app.http

import jb.a_2
import java.util.Locale
import org.apache.http.util.Args
import org.apache.http.HttpVersion
import org.apache.http.ProtocolVersion
import org.apache.http.i_2
import org.apache.http.l_2
import org.apache.http.message.BasicStatusLine

class BasicHttpResponse : AbstractHttpMessage, i_2 {
    var statusline: BasicStatusLine?
    val ver: ProtocolVersion?
    val code: Int
    val reason: String?
    val catalog: l_2?
    val locale: Locale?

    constructor(
        ver: HttpVersion?,
        code: Int
    ) : super() {
        // A negative code throws IllegalArgumentException, so the object is never built with one.
        Args.notNegative(code, "Status code")
        statusline = null
        this.ver = ver
        this.code = code
        reason = null
        catalog = null
        locale = null
    }

    override fun g(): ProtocolVersion? {
        return ver
    }

    fun buildStatusLine(): BasicStatusLine? {
        if (statusline == null) {
            // When no version was given, HttpVersion.c is used instead.
            val version = if (ver != null) ver else HttpVersion.c
            var phrase = reason
            if (phrase == null) {
                phrase = null
                if (catalog != null) {
                    if (locale == null) {
                        Locale.getDefault()
                    }
                    Args.check(code >= 100 && code < 600, "Unknown category for status code $code")
                    // reason phrases are grouped by the first digit of the code
                    val category = code / 100
                    val subCode = code - category * 100
                    val phrases = a_2.a[category]
                    if (phrases.size > subCode) {
                        phrase = phrases[subCode]
                    }
                }
            }
            // The line is built only once, and later calls return the cached object.
            statusline = BasicStatusLine(version, code, phrase)
        }
        return statusline
    }

    override fun toString(): String {
        return buildStatusLine().toString() + ' ' + headerGroup
    }
}
