// Stand-in for the material file picker's list internals (arte.programar.materialfile) that
// ActionClickListener's action 0 reads: a file row's holder, its click listener (throttled by the
// time of the last click) and the browser whose adapter holds the listed files.
package app.ui.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File

open class FileItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

interface ThrottledClickListener {
    var lastClickTime: Long
}

class FileItemClickListener(val browser: FileBrowser) : ThrottledClickListener {
    override var lastClickTime = 0L
}

class FileBrowser(val listener: Any?, val adapter: FileAdapter)

class FileAdapter(val files: List<File>)
