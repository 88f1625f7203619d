/*
 * Formats HTTP header lines and request lines into a CharArrayBuffer. A buffer passed in by the
 * caller is cleared and reused, and otherwise a new one with room for 64 chars is created. Room
 * for all parts is reserved from their lengths before anything is appended.
 */
package app.http

import org.apache.http.util.Args
import org.apache.http.Header
import org.apache.http.ProtocolVersion
import org.apache.http.message.BasicRequestLine
import org.apache.http.message.BufferedHeader
import org.apache.http.util.CharArrayBuffer

class LineFormatter {

    fun formatHeader(buffer: CharArrayBuffer?, header: Header?): CharArrayBuffer {
        Args.notNull(header, "Header")
        val result: CharArrayBuffer
        // A BufferedHeader returns its own buffer as it is, so the caller's buffer is then neither
        // cleared nor written.
        if (header is BufferedHeader) {
            result = header.buffer
        } else {
            if (buffer != null) {
                result = buffer
                result.clear()
            } else {
                result = CharArrayBuffer(0x40)
            }
            val name: String = header!!.name
            val value: String? = header.value
            // The extra 2 covers the ": " separator.
            val len: Int = name.length + 2
            if (value != null) {
                result.ensureCapacity(len + value.length)
            } else {
                result.ensureCapacity(len)
            }
            result.append(name)
            result.append(": ")
            if (value != null) {
                val length = result.length
                result.ensureCapacity(value.length + length)
                for (i in 0 until value.length) {
                    var ch: Char = value[i]
                    // CR, LF, form feed and vertical tab each become a space, so a value cannot
                    // split the header across lines: "a\r\nb" becomes "a  b".
                    if (ch == '\r' || ch == '\n' || ch == '\u000C' || ch == '\u000B') {
                        ch = ' '
                    }
                    result.append(ch)
                }
            }
        }
        return result
    }

    fun formatRequestLine(
        buffer: CharArrayBuffer?,
        reqline: BasicRequestLine?
    ): CharArrayBuffer {
        Args.notNull(reqline, "Request line")
        val result: CharArrayBuffer
        if (buffer != null) {
            result = buffer
            result.clear()
        } else {
            result = CharArrayBuffer(0x40)
        }
        val method: String = reqline!!.method
        val uri: String = reqline.uri
        val methodLen: Int = method.length
        val uriLen: Int = uri.length
        // This reserves method, space, URI, space, protocol name and 4 more chars for "/1.1"-style
        // digits: "GET /x HTTP/1.1" needs 3+1+2+1+4+4 = 15.
        result.ensureCapacity(
            methodLen + 1 + uriLen
                    + 1 + reqline.protocolVersion.protocol.length + 4
        )
        result.append(method)
        result.append(' ')
        result.append(uri)
        result.append(' ')
        // The version is appended last, right after the trailing space.
        LineFormatter.Companion.formatProtocolVersion(
            result,
            reqline.protocolVersion
        )
        return result
    }

    companion object {
        @JvmField
        val DEFAULT: LineFormatter =
            LineFormatter()

        @JvmStatic
        fun formatProtocolVersion(
            buffer: CharArrayBuffer,
            version: ProtocolVersion?
        ) {
            // A null version throws IllegalArgumentException before the buffer is touched.
            Args.notNull(version, "Protocol version")
            buffer.ensureCapacity(version!!.protocol.length + 4)
            buffer.append(version.protocol)
            buffer.append('/')
            // Major and minor are written in decimal, so 1 and 1 give "HTTP/1.1", and numbers with
            // more digits grow the buffer past the 4 reserved chars.
            buffer.append(Integer.toString(version.major))
            buffer.append('.')
            buffer.append(Integer.toString(version.minor))
        }
    }
}
