/*
 * Gathers static helpers for a backup-and-restore app: precondition checks, a no-internet dialog,
 * SMS message and content-URI utilities, query and thread-pool setup, Room cursor copying, and
 * font resource parsing. The abstract class only declares members that subclasses must supply, and
 * every helper lives in the companion, so it runs without an instance. Auto-backup and auto-sync
 * settings move between two SharedPreferences files and the global Common fields. The save methods
 * write Common out as strings, and the restore methods read them back into Common. parseFontFamily
 * relies on skipSubtree and loadBase64Arrays, which in turn calls loadBase64ByteArray.
 */
package app.work.util

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Telephony
import android.util.Base64
import android.util.TypedValue
import android.util.Xml
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.AlertSheetBinding
import cloud.zalneren.backup.restore.DismissNavigator
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.DialogButtonClickListener
import cloud.zalneren.backup.restore.base.ui.BaseBindingActivity
import cloud.zalneren.backup.restore.sms.model.BaseModel
import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.sms.model.messages
import cloud.zalneren.backup.restore.utils.Common
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
import androidx.core.content.res.FontResourcesParserCompat.ProviderResourceEntry
import callback.Action0
import androidx.core.app.ActivityOptionsCompat
import androidx.core.provider.FontRequest
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses supply intent creation, result parsing and the result and error callbacks.
 * getActivityOptions defaults to null, so overriding it is optional.
 */
abstract class AppHelper {

    abstract fun createIntent(context: Context, input: Any): Intent
    open fun getActivityOptions(context: Context, input: Any?): ActivityOptionsCompat? = null
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any
    abstract fun onResult(result: InterstitialCallback)
    abstract fun onError(throwable: Throwable)

    companion object {

        // Throws IllegalArgumentException carrying errorMessage when expression is false, and
        // returns silently otherwise.
        fun checkArgument(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        // Builds and shows a dialog with a looping no-internet Lottie animation and the given
        // message. Any exception, including a null mActivity reaching the !! on the builder, is
        // caught and printed, so the caller gets neither an error nor a dialog.
        fun showNoInternetDialog(mActivity: BaseBindingActivity<*>?, message: String?, callbacks: Action0) {
            try {
                // If inflating the sheet layout fails, the error is printed and the method returns
                // before any dialog exists.
                val alertSheetBinding: AlertSheetBinding = try {
                    AlertSheetBinding.inflateLottieDialog(LayoutInflater.from(mActivity));
                } catch (exception: Exception) {
                    println(exception.toString())
                    return
                }

                val alertDialogBinding = alertSheetBinding.actionView
                val dialogBuilder = AlertDialog.Builder(mActivity!!).create();

                // adding custom layout to dialog
                dialogBuilder.setView(alertSheetBinding.cardView);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setCancelable(true);
                dialogBuilder.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg);

                // The animation style is set only when the window has layout attributes to hold
                // it.
                if (dialogBuilder.window!!.attributes != null) {
                    dialogBuilder.window!!.attributes.windowAnimations = R.style.DialogAnimationTheme;
                }

                // This later call replaces the background set above, so the window ends up with
                // the platform transparent colour.
                dialogBuilder.window?.setBackgroundDrawableResource(
                    android.R.color.transparent
                )

                //Creating alert dialog
                dialogBuilder.create();
                // Clearing both flags lets the dialog window take focus and interact with the
                // input method. Together with SOFT_INPUT_STATE_VISIBLE, this asks for the soft
                // keyboard to show while the window has focus.
                dialogBuilder.window?.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                );
                dialogBuilder.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialogBuilder.show();
                // Attached after show(), so any dismissal from this point on goes to
                // DismissNavigator.
                dialogBuilder.setOnDismissListener(DismissNavigator(4));
                (alertDialogBinding as LottieAnimationView).setAnimation(R.raw.no_internet);
                (alertDialogBinding as LottieAnimationView).repeatCount = LottieDrawable.INFINITE;
                (alertDialogBinding as LottieAnimationView).playAnimation();
                alertSheetBinding.button.setOnClickListener(
                    DialogButtonClickListener(
                        callbacks,
                        dialogBuilder,
                        0
                    )
                )
                alertSheetBinding.messageView.text = message;
                // The title is blanked so only the message text is visible.
                alertSheetBinding.titleView.text = "";
            } catch (exception: Exception) {
                println(exception.toString())
            }
        }

        // Flattens a mixed list into one list of messages and keeps the input order. Each
        // ConversationItem expands into the messages of its item, and every other element is cast
        // to Massage, so an element that is neither throws ClassCastException. Example: one
        // conversation holding 3 messages followed by a single Massage gives 4 entries. An empty
        // input returns an empty list.
        fun flattenConversations(
            baseModels: MutableList<BaseModel>
        ): ArrayList<Any> {
            val massages = ArrayList<Any>()

            val iterator = baseModels.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item is ConversationItem) {
                    massages.addAll(item.item.messages())
                } else {
                    massages.add((item as Massage))
                }
            }

            return massages
        }

        // Zero passes, and only negative values throw. The exception carries no message.
        fun checkNotNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        // Throws NullPointerException carrying errorMessage when obj is null.
        fun checkNotNull(
            obj: Any?,
            errorMessage: String?
        ) {
            if (obj == null) {
                throw NullPointerException(errorMessage)
            }
        }

        // Maps the message type to the Telephony SMS box it belongs in: 1 to inbox, 2 to sent, 3
        // to draft and 4 to outbox. Any other type, including 0, falls back to the combined MmsSms
        // URI.
        fun getContentUri(massage: Massage): Uri {
            val uri: Uri
            uri = if (massage.type == 1) {
                Telephony.Sms.Inbox.CONTENT_URI
            } else if (massage.type == 2) {
                Telephony.Sms.Sent.CONTENT_URI
            } else if (massage.type == 3) {
                Telephony.Sms.Draft.CONTENT_URI
            } else if (massage.type == 4) {
                Telephony.Sms.Outbox.CONTENT_URI
            } else {
                Telephony.MmsSms.CONTENT_URI
            }
            return uri
        }

        // Appends num comma-separated question marks for a SQL parameter list. For example, num 3
        // appends "?,?,?", with no comma after the last mark. When num is 0 or below, nothing is
        // appended.
        fun appendPlaceholders(
            query: StringBuilder,
            num: Int
        ) {
            for (i in 0 until num) {
                query.append("?")
                if (i < num - 1) {
                    query.append(",")
                }
            }
        }

        // Sizes the pool at one less than the processor count, clamped between 2 and 4. With 8
        // processors, 7 is capped to 4; with 2 processors, 1 is raised to 2. The thread factory
        // comes from androidx.work.b_2, which receives the isDaemon flag.
        fun createThreadPool(isDaemon: Boolean): ExecutorService {
            val threadCount = Runtime.getRuntime().availableProcessors() - 1
            return Executors.newFixedThreadPool(
                max(2, min(threadCount, 4)), androidx.work.b_2(isDaemon)
            )
        }

        // The parser must sit on a START_TAG when this is called. Depth starts at 1, rises on each
        // nested start tag and falls on each end tag. The call therefore returns on the end tag
        // that matches the starting element, having passed over all its children and text.
        @Throws(XmlPullParserException::class, IOException::class)
        fun skipSubtree(parser: XmlResourceParser) {
            var depth = 1
            while (depth > 0) {
                when (parser.next()) {
                    XmlPullParser.END_TAG -> {
                        depth--
                    }
                    XmlPullParser.START_TAG -> {
                        depth++
                    }
                }
            }
        }

        // Runs the query, and when copyAndClose is set, returns a cursor that holds every row in
        // memory rather than one whose window covers only part of the result. The original is
        // returned unchanged when copying is off, when it is not a windowed cursor, or when its
        // window already holds every row.
        fun copyWindowedCursor(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, copyAndClose: Boolean): Cursor {
            val original = db.query(sqLiteQuery, null)
            if (!copyAndClose || original !is AbstractWindowedCursor) {
                return original
            }
            val totalRows = original.count
            // A cursor with no window yet counts as fully covered, so the check below returns the
            // original.
            val numRows =
                if (original.hasWindow()) original.window.numRows else totalRows
            // Example: 5000 rows with a window of 1200 rows goes on to copy, while 300 rows with a
            // window of 300 returns the original.
            if (numRows >= totalRows) {
                return original
            }
            try {
                // The total row count is passed as the initial capacity, so the matrix does not
                // grow while copying.
                val copy = MatrixCursor(original.columnNames, original.count)
                // A freshly queried cursor sits before its first row, so this loop reads each row
                // exactly once.
                while (original.moveToNext()) {
                    val row = arrayOfNulls<Any>(original.columnCount)
                    for (i in row.indices) {
                        val type = original.getType(i)
                        // Values are copied by their stored type, so integers stay Long and reals
                        // stay Double. An unknown type throws, and the finally block still closes
                        // the original.
                        when (type) {
                            Cursor.FIELD_TYPE_NULL -> row[i] = null
                            Cursor.FIELD_TYPE_INTEGER -> row[i] = original.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> row[i] = original.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> row[i] = original.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> row[i] = original.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    copy.addRow(row)
                }
                return copy
            } finally {
                // The original is closed on success and on failure alike, so the caller only ever
                // owns the returned copy.
                original.close()
            }
        }

        // Loads the auto-backup settings written by saveAutoBackupState into the shared Common
        // fields. Flags are stored as strings and converted with toBoolean, which yields true only
        // for "true" in any letter case, so a missing key, an empty value or "false" all read as
        // false. Missing text values become empty strings.
        fun restoreAutoBackupState(activity: Context) {
            val prefs = activity.getSharedPreferences(
                "autoBackupStateDetails",
                Context.MODE_PRIVATE
            )
            Common.schedualeId = prefs.getString("scheduleId", "") as String
            Common.selectedBackupDate = prefs.getString("name", "") as String
            Common.googleDriveBackup = (prefs.getString(
                "isGoogle",
                "false"
            )!!.toBoolean() as Boolean)
            Common.dropBoxBackup =(prefs.getString("isDropBox", "")!!.toBoolean() as Boolean)
            Common.isWifi = (prefs.getString("isWifi", "false")!!.toBoolean() as Boolean)
            Common.isBoth = (prefs.getString("isBoth", "false")!!.toBoolean() as Boolean)
            Common.repeatInterval = prefs.getString("repeatInterval", "") as String
            Common.isSchedualed = (prefs.getString(
                "isSchedualed",
                "false"
            )!!.toBoolean() as Boolean)
            Common.backupTypeString = prefs.getString("backupTypeString", "") as String
        }

        // Works like restoreAutoBackupState but reads the separate auto-sync file, whose keys
        // carry the AutoSync suffix. repeatInterval is not read here, so Common.repeatInterval
        // keeps its current value.
        fun restoreAutoSyncState(activity: Context) {
            val prefs = activity.getSharedPreferences(
                "autoBackupStateAutoSyncDetails",
                Context.MODE_PRIVATE
            )
            Common.schedualeId = prefs.getString("scheduleIdAutoSync", "") as String
            Common.selectedBackupDate = prefs.getString("nameAutoSync", "") as String
            Common.googleDriveBackup = (prefs.getString(
                "isGoogleAutoSync",
                "false"
            )!!.toBoolean() as Boolean)
            Common.dropBoxBackup = (prefs.getString("isDropBoxAutoSync", "")!!.toBoolean() as Boolean)
            Common.isWifi = (prefs.getString(
                "isWifiAutoSync",
                "false"
            )!!.toBoolean() as Boolean)
            Common.isBoth = (prefs.getString("isBothAutoSync", "false")!!.toBoolean() as Boolean)
            Common.isSchedualed = (prefs.getString(
                "isSchedualedAutoSync",
                "false"
            )!!.toBoolean() as Boolean)
            Common.backupTypeString = prefs.getString("backupTypeStringAutoSync", "") as String
        }

        // Writes the current Common state into the auto-sync file, turning every value into a
        // string; for example, a true isWifi is stored as "true". apply() writes to disk
        // asynchronously, so the call returns before the write lands, but reads through the same
        // preferences see the new values at once.
        fun saveAutoSyncState(activity: Context) {
            val prefs = activity.getSharedPreferences(
                "autoBackupStateAutoSyncDetails", Context.MODE_PRIVATE
            )
            val editor = prefs.edit()
            editor.putString("scheduleIdAutoSync", Common.schedualeId)
            editor.putString("nameAutoSync", "${Common.selectedBackupDate}")
            editor.putString("isWifiAutoSync", "${Common.isWifi}")
            editor.putString("isBothAutoSync", "${Common.isBoth}")
            editor.putString("isGoogleAutoSync", "${Common.isGoogleDrive}")
            editor.putString("isDropBoxAutoSync", "${Common.isDropBox}")
            editor.putString("isSchedualedAutoSync", "${Common.isSchedualed}")
            editor.putString("backupTypeStringAutoSync", "${Common.backupTypeString}")
            editor.apply()
        }

        // Counterpart of saveAutoSyncState for the auto-backup file. It uses the file named by
        // AUTO_BACKUP_STATE_DETAILS, unsuffixed keys, and also stores repeatInterval.
        fun saveAutoBackupState(activity: Context) {
            val prefs = activity.getSharedPreferences(
                Companion.AUTO_BACKUP_STATE_DETAILS, Context.MODE_PRIVATE
            )
            val editor = prefs.edit()
            editor.putString("scheduleId", Common.schedualeId)
            editor.putString("name", "${Common.selectedBackupDate}")
            editor.putString("isWifi", "${Common.isWifi}")
            editor.putString("isBoth", "${Common.isBoth}")
            editor.putString("isGoogle", "${Common.isGoogleDrive}")
            editor.putString("isDropBox", "${Common.isDropBox}")
            editor.putString("repeatInterval", "${Common.repeatInterval}")
            editor.putString("isSchedualed", "${Common.isSchedualed}")
            editor.putString("backupTypeString", "${Common.backupTypeString}")
            editor.apply()
        }


        // Reads a font-family XML resource. It advances to the first start tag and requires it to
        // be font-family, throwing XmlPullParserException if there is no start tag or the tag has
        // another name. It then builds a downloadable-font provider entry when the strings at
        // indices 0, 4 and 5 are all set, and otherwise collects the nested font children into
        // file entries.
        @Throws(XmlPullParserException::class, IOException::class)
        fun parseFontFamily(
            parser: XmlResourceParser,
            resources: Resources
        ): FamilyResourceEntry? {
            var type: Int

            // Advance until reaching the start tag or the end of the xml.
            while (parser.next().also { type = it } != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
                // empty loop
            }
            if (type == XmlPullParser.START_TAG) {
                parser.require(XmlPullParser.START_TAG, null, "font-family")
            } else {
                throw XmlPullParserException("No start tag found")
            }
            val tag = parser.name
            if(tag == "font-family") {
                // Attributes are read by position in the FontFamily styleable. When they are
                // absent, the strategy defaults to 1 and the timeout to 500.
                val array = resources.obtainAttributes(
                    Xml.asAttributeSet(parser),
                    androidx.core.R.styleable.FontFamily
                )
                val authority = array.getString(
                    0
                )
                val providerPackage = array.getString(
                    4
                )
                val query = array.getString(
                    5
                )
                val certsId = array.getResourceId(
                    1,
                    0
                )
                val strategy = array.getInteger(
                    2,
                    1
                )
                val timeout = array.getInteger(
                    3,
                    500
                )
                val systemFontFamilyName = array.getString(
                    6
                )
                // Recycled before parsing continues, and none of its values are read afterwards.
                array.recycle()
                if (authority != null && providerPackage != null && query != null) {
                    // The provider form ignores any children, skipping each one whole until the
                    // family's end tag.
                    while (parser.next() != XmlPullParser.END_TAG) {
                        skipSubtree(parser)
                    }
                    // A certsId of 0 yields an empty certificate list.
                    val certs = loadBase64Arrays(certsId, resources)
                    val request = FontRequest(
                        authority,
                        providerPackage,
                        query,
                        certs
                    )
                    return ProviderResourceEntry(
                        listOf(request), strategy, timeout, systemFontFamilyName
                    )
                } else {
                    val fonts = ArrayList<FontFileResourceEntry>()
                    // Text and other non-start events are passed over, and unknown child tags are
                    // skipped whole, so only font tags become entries.
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.eventType != XmlPullParser.START_TAG) {
                            continue
                        }
                        val currentTag = parser.name
                        if (currentTag != "font") {
                            skipSubtree(parser)
                            continue
                        }
                        val fontArray = resources.obtainAttributes(
                            Xml.asAttributeSet(parser),
                            androidx.core.R.styleable.FontFamilyFont
                        )
                        // Each attribute falls back to a second index when the first is not set.
                        val weightAttr = if (fontArray.hasValue(8)) 8 else 1
                        // Weight defaults to 400, and italic is true only when the stored value is
                        // exactly 1.
                        var weight = fontArray.getInt(
                            weightAttr, 400
                        )
                        val italicAttr = if (fontArray.hasValue(6)) 6 else 2
                        var italic = 1 == fontArray.getInt(italicAttr, 0)
                        val ttcIndexAttr = if (fontArray.hasValue(9)) 9 else 3
                        val textStyleAttr = if (fontArray.hasValue(7)) 7 else 4
                        val stylename = fontArray.getString(
                            textStyleAttr
                        )
                        val ttcIndex = fontArray.getInt(ttcIndexAttr, 0)
                        val resIdAttr = if (fontArray.hasValue(5)) 5 else 0
                        val resourceId = fontArray.getResourceId(
                            resIdAttr,
                            0
                        )
                        // The filename is read from the same index as the resource id, so it is
                        // the string form of that attribute.
                        val filename = fontArray.getString(
                            resIdAttr
                        )
                        fontArray.recycle()
                        // Anything nested inside a font tag is skipped, so the outer loop resumes
                        // at the next sibling.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            skipSubtree(parser)
                        }
                        val entry = FontFileResourceEntry(
                            filename, weight, italic, stylename, ttcIndex, resourceId
                        )
                        fonts.add(entry)
                    }
                    // A family with no font children produces null rather than an empty entry.
                    return if (!fonts.isEmpty()) {
                        FontFamilyFilesResourceEntry(fonts.toTypedArray())
                    } else {
                        null
                    }
                }
            } else {
                skipSubtree(parser)
                return null
            }
        }
        // Turns a certificate resource into lists of decoded byte arrays. If the first item is not
        // a reference, the resource itself is read as one string array. Otherwise each item names
        // its own string array, loaded in order, and zero ids are skipped; for example, an array
        // of two references gives two inner lists.
        fun loadBase64Arrays(certsId: Int, resources: Resources): List<List<ByteArray>> {
            if (certsId == 0) {
                return emptyList<List<ByteArray>>()
            }
            val array = resources.obtainTypedArray(certsId)
            try {
                if (array.length() == 0) {
                    return emptyList()
                }
                val result = ArrayList<List<ByteArray>>()
                if (array.getType(0) != TypedValue.TYPE_REFERENCE) {
                    // Only one array
                    result.add(
                        loadBase64ByteArray(
                            resources,
                            certsId
                        )
                    )
                } else {
                    for (i in 0 until array.length()) {
                        val arrayId = array.getResourceId(i, 0)
                        if (arrayId != 0) {
                            result.add(
                                loadBase64ByteArray(
                                    resources,
                                    arrayId
                                )
                            )
                        }
                    }
                }
                return result
            } finally {
                // Recycled in finally, so the early return for an empty array also releases it.
                array.recycle()
            }
        }

        // Decodes each string of the array with Base64.DEFAULT and keeps their order. A malformed
        // string makes Base64.decode throw IllegalArgumentException.
        private fun loadBase64ByteArray(resources: Resources, certsId: Int): List<ByteArray> {
            val encodedCerts = resources.getStringArray(certsId)
            val certs = ArrayList<ByteArray>()
            for (encodedCert in encodedCerts) {
                certs.add(
                    Base64.decode(
                        encodedCert,
                        Base64.DEFAULT
                    )
                )
            }
            return certs
        }

        // These tint helpers forward straight to DrawableCompat, without wrapping or mutating the
        // drawable first.
        fun setTintColor(drawable: Drawable, color: Int) {
            DrawableCompat.setTint(drawable, color)
        }

        fun setTintList(drawable: Drawable, tint: ColorStateList?) {
            DrawableCompat.setTintList(drawable, tint)
        }

        fun setTintMode(drawable: Drawable, tintMode: PorterDuff.Mode?) {
            DrawableCompat.setTintMode(drawable, tintMode)
        }


        // Holds the same file name as the literal in restoreAutoBackupState, so saving and
        // restoring auto-backup settings use one preferences file.
        private var AUTO_BACKUP_STATE_DETAILS = "autoBackupStateDetails"
    }
}
