/*
 * Gives Gson the full generic type ArrayList<String?>?, which a plain class reference loses to
 * erasure.
 */
package cloud.zalneren.backup.restore.photos.ui

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class PathArrayListTypeToken : TypeToken<ArrayList<String?>?>()
