/*
 * Gives a base class that implements many interfaces with default bodies: most methods do nothing,
 * return a constant, rethrow, or only log. Its open methods are meant to be overridden. A
 * companion holds static helpers. These bind query arguments by runtime type, check a
 * parenthesized signature against a target, validate index ranges, build a default policy with a
 * one-hour expiry, and rebuild a SavedStateHandle from saved Bundles. It also holds a shared
 * mutable instance slot.
 */
package app.util

import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.SavedStateHandle
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import org.json.JSONObject
import java.io.InterruptedIOException
import java.security.MessageDigest

open class SupportHelper()
    : i.z_2,
    m1.c_2,
    s1.e_2,
    i9.a_2,
    va.a_2,
    n8.e_2,
    wa.m_2,
    m3.g_2,
    u6.a_2,
    r8.a_2,
    u8.c_2,
    z8.c_2,
    androidx.datastore.core.a_2 {

    open fun onSetEnabled(enabled: Boolean) {}

    open fun onPrepared(started: Boolean) {}

    open fun onLoadingChanged(isLoading: Boolean) {}

    open fun onReset() {}

    open fun isEnabled(): Boolean = false

    open fun filterKeyListener(listener: KeyListener?): KeyListener? = listener

    open fun hasSpanFilter(spannable: Spannable?): Boolean = false

    open fun wrapInputConnection(
        connection: InputConnection?,
        info: EditorInfo?
    ): InputConnection? = connection

    /**
     * Both secondary constructors ignore their arguments and delegate to the no-argument
     * constructor.
     */
    constructor(kind: Int, extra: Int) : this()

    constructor(kind: Int) : this()

    @Throws(InterruptedIOException::class)
    open fun checkInterrupted() {
        // Thread.interrupted clears the interrupt flag, so it is set again before throwing;
        // callers further up the stack still see the thread as interrupted.
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt()
            throw InterruptedIOException("interrupted")
        }
    }

    override fun j(menu: i.o_2?): Boolean {
        return false
    }

    override fun a(menu: i.o_2?, z: Boolean) {
    }

    override fun b() {
    }

    /**
     * No replacement value is ever produced; the corruption propagates unchanged to the caller.
     */
    override fun c(exception: CorruptionException): Any? {
        throw exception
    }

    override fun d(sb: ByteArray?, obj: Any?, messageDigest: MessageDigest?) {
    }

    override fun f(): String? {
        return null
    }

    override fun g(config: s1.d_2): s1.f_2 {
        // Passes the config's fields a through e, in that order, to the g_2 constructor.
        return androidx.sqlite.db.framework.g_2(config.a, config.b, config.c, config.d, config.e)
    }

    override fun h(bundle: Bundle?) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    override fun e(container: x8.c_2?): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun i(task: u6.g_2): Any? {
        // Logs only when j() returns false and returns null in both cases.
        if (!task.j()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.g())
        }
        return null
    }

    override fun k(s: String?, l: Long) {
    }

    override fun l(source: j9.e_2, json: JSONObject?): z8.a_2 {
        // The JSON argument is ignored, and buildDefaultPolicy does not read source either, so
        // every call yields the same kind of policy.
        return SupportHelper.buildDefaultPolicy(source)
    }

    override fun p() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun r(resultCode: Int, data: Any?) {
        // Any code not listed, such as 9, maps to an empty message.
        val message: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            4 -> "RESULT_NOT_WRITABLE"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            2 -> "RESULT_ALREADY_INSTALLED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Codes 6, 7 and 8 are logged as errors with data as the throwable, so data must then be a
        // Throwable or null, or the cast throws.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    companion object{
        @JvmStatic
        fun bindArgs(statement: androidx.room.u_2, args: Array<out Any?>?) {
            if (args == null) {
                return
            }

            args.forEachIndexed { index, arg ->
                val i = index + 1
                when (arg) {
                    null -> statement.o(i)
                    is ByteArray -> statement.z(i, arg)
                    is Float -> statement.a(arg.toDouble(), i)
                    is Double -> statement.a(arg, i)
                    is Long -> statement.q(arg, i)
                    is Int -> statement.q(arg.toLong(), i)
                    is Short -> statement.q(arg.toLong(), i)
                    is Byte -> statement.q(arg.toLong(), i)
                    is String -> statement.i(i, arg)
                    is Boolean -> statement.q(if (arg) 1L else 0L, i)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $i Supported " +
                                "types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        @JvmStatic
        fun matchesSignature(
            current: String,
            target: String?
        ): Boolean {

            // An exact match wins even without parentheses. Otherwise current must be one balanced
            // group: "( abc )" against "abc" passes, while "(a)(b)" fails when depth returns to 0
            // at index 2, before the end.
            if (current == target) return true

            if (current.isEmpty()) return false

            var depth = 0

            for ((i, ch) in current.withIndex()) {
                if (i == 0 && ch != '(') return false

                when (ch) {
                    '(' -> depth++
                    ')' -> {
                        depth--
                        if (depth == 0 && i != current.lastIndex) {
                            return false
                        }
                    }
                }
            }

            if (depth != 0) return false

            // The first and last characters are dropped; the loop has already proved that they are
            // the outer '(' and ')'.
            val inside = current.substring(1, current.lastIndex)
                .trim()

            return inside == target
        }

        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order, so (-1, 0, 5) throws IndexOutOfBoundsException, (3,
            // 2, 5) throws IllegalArgumentException, and (2, 5, 5) passes.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }

            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "fromIndex: $fromIndex > toIndex: $toIndex"
                )
            }
        }

        @JvmStatic
        fun buildDefaultPolicy(source: j9.e_2): z8.a_2 {
            val keys = l0.r_2(8, 4)

            // The expiry is the current time plus 1000*60*60 = 3,600,000 ms, one hour; the
            // remaining arguments are fixed constants.
            return z8.a_2(
                System.currentTimeMillis() + (1000 * 60 * 60),
                keys,
                o3.k_2(true, false, false),
                10.0,
                1.2,
                60
            )
        }

        @JvmStatic
        fun fromBundle(
            loader: Bundle?,
            bundle: Bundle?
        ): SavedStateHandle {

            // With no loader, the bundle's entries are copied as they are, and a null bundle as
            // well gives an empty handle.
            if (loader == null) {
                if (bundle == null) {
                    return SavedStateHandle()
                }

                val map = HashMap<String, Any?>()

                bundle.keySet().forEach {
                    map[it] = bundle.get(it)
                }

                return SavedStateHandle(map)
            }

            // The class loader is set before reading so that the parcelable lists unparcel with
            // SavedStateHandle's loader.
            loader.classLoader = SavedStateHandle::class.java.classLoader!!

            val keys = loader.getParcelableArrayList<Parcelable>("keys")
            val values = loader.getParcelableArrayList<Parcelable>("values")

            // keys and values are parallel lists; a missing list or a size mismatch rejects the
            // whole bundle.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }

            // LinkedHashMap keeps the saved order; each key is cast to String, so a non-String key
            // throws ClassCastException.
            val map = LinkedHashMap<String, Any?>()

            keys.forEachIndexed { i, key ->
                map[key as String] = values[i]
            }

            return SavedStateHandle(map)
        }

        @JvmField
        var instance: SupportHelper? = null
    }
}
