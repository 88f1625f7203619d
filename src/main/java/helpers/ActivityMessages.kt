package helpers

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.work.Data
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.Glide

/**
 * Small checks and UI helpers shared by the screens, services and workers.
 */
object ActivityMessages {

    // true when value is the name of the given category
    fun isRequestType(type: RequestType, context: Context, value: String?): Boolean =
        value == context.getString(type.value)

    fun matchesRequestType(type: RequestType, context: Context, value: String?): Boolean = isRequestType(type, context, value)

    fun matchesRequestType(view: View, resId: Int, value: String?): Boolean = matchesString(view, resId, value)

    fun isRequestTypeHandled(type: RequestType, context: Context, value: String?): Boolean = isRequestType(type, context, value)

    fun isBackupCompleted(type: RequestType, context: Context, value: String?): Boolean = isRequestType(type, context, value)

    // true when the category is among the selected ones
    fun isCategorySelected(type: RequestType, context: Context, selected: List<String>): Boolean =
        selected.contains(context.getString(type.value))

    fun setRequestType(type: RequestType, context: Context, label: String, common: Common) {
        common.currentRequestType = context.getString(type.value)
    }

    fun matchesString(view: View, resId: Int, value: String?): Boolean = matchesString(view.context, resId, value)

    fun matchesString(context: Context, resId: Int, value: String?): Boolean = context.getString(resId) == value

    fun isWhatsapp(view: View, resId: Int, value: String?): Boolean = matchesString(view, resId, value)

    // the work's percent; work that has finished holds no progress and reads as 0
    fun readProgress(data: Data, tag: String): Int = data.getInt("progress", 0)

    fun getInt(data: Data, tag: String): Int = readProgress(data, tag)

    fun putPreference(context: Context, name: String, mode: Int, key: String, value: String) {
        context.getSharedPreferences(name, mode).edit().putString(key, value).apply()
    }

    // shows the image with the given drawable
    fun showDrawable(image: ImageView, visibility: Int, context: Context, drawable: Int) {
        image.visibility = visibility
        Glide.with(context).load(context.getDrawable(drawable)).into(image)
    }

    fun showDrawable(image: ImageView, visibility: Int, view: View, drawable: Int) = showDrawable(image, visibility, view.context, drawable)

    fun showIcon(image: ImageView, visibility: Int, view: View, drawable: Int) = showDrawable(image, visibility, view.context, drawable)

    fun showImage(image: ImageView, visibility: Int, view: View, drawable: Int) = showDrawable(image, visibility, view.context, drawable)

    fun setImageVisible(image: ImageView, visibility: Int, view: View, drawable: Int) = showDrawable(image, visibility, view.context, drawable)
}
