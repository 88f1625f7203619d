/*
 * Stores two lists of path records as JSON strings in the private "app_preferences" shared
 * preferences, using one shared Gson instance for the conversion. Each reader parses its stored
 * string back into an ArrayList and falls back to an empty list. Each save method replaces the
 * whole stored list for its key.
 */
package cloud.zalneren.backup.restore.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DataStore {
    val gson = Gson()

    fun getFinalPathsList(mContext: Context): ArrayList<FinalPathsList> {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // FinalPathsList objects rather than generic maps.
        val type = object : TypeToken<ArrayList<FinalPathsList>>() {}.type
        // Each list is stored under its own key, so saving one list leaves the other intact.
        return gson.fromJson(getPreferences(mContext).getString("FinalPathsKey", ""), type) ?: ArrayList()
    }

    fun getFinalRestorePathsList(mContext: Context): ArrayList<FinalRestorePathsList> {
        val type = object : TypeToken<ArrayList<FinalRestorePathsList>>() {}.type
        // When nothing is saved, the empty default string makes Gson return null, and the elvis
        // operator then supplies an empty list.
        return gson.fromJson(getPreferences(mContext).getString("FinalRestorePathsKey", ""), type) ?: ArrayList()
    }

    fun getFinalPaths(mContext: Context) = getFinalPathsList(mContext)

    fun getFinalRestorePaths(mContext: Context) = getFinalRestorePathsList(mContext)

    // The saved path list (empty when none is saved); clearing it clears the saved list.
    fun getPathList(mContext: Context): ArrayList<FinalPathsList> {
        // The list is a copy, so adding or removing items is not stored until saveFinalPaths is
        // called.
        return object : ArrayList<FinalPathsList>(getFinalPathsList(mContext)) {
            override fun clear() {
                super.clear()
                saveFinalPaths(mContext, ArrayList())
            }
        }
    }

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    fun saveFinalPaths(
        mContext: Context,
        list: ArrayList<FinalPathsList>
    ) {
        val jsonString = gson.toJson(list)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process sees the new list.
        getPreferences(mContext).edit().putString("FinalPathsKey", jsonString).apply()
    }
    fun saveFinalRestorePaths(
        mContext: Context,
        list: ArrayList<FinalRestorePathsList>
    ) {
        val jsonString = gson.toJson(list)
        getPreferences(mContext).edit().putString("FinalRestorePathsKey", jsonString).apply()
    }
}

fun Context.getPreference(): SharedPreferences = DataStore.getPreferences(this)
