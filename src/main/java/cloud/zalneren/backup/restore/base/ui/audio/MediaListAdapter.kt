/*
 * Shows the audio files and folders of one directory as rows and keeps their selection state. The
 * adapter keeps the FileListModel list it was given by reference and hands it out through
 * getItems, so other code edits the same entries. Taps and long presses reach the companion
 * handlers through item listeners built with code 5. Those handlers toggle an item's flags, drop
 * its paths from the shared common_ads lists when it is deselected, refresh the row and call the
 * activity's updateSelection. The shared isLongPress flag decides whether a tap selects the item
 * or opens a folder.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.adapter.ItemClickListener
import cloud.zalneren.backup.restore.base.adapter.ItemLongClickListener
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.diff.n0_2
import app.diff.n1_2
import java.util.ConcurrentModificationException

class MediaListAdapter(
    private val activity: MediaAudioActivity,
    private val items: ArrayList<FileListModel>,
) : n0_2() {

    /**
     * When true, unselected rows still show the empty selection mark; it changes only through
     * setSelectionMode.
     */
    private var selectionMode: Boolean = false

    /**
     * Each row is a DocumentViewHolder over a newly inflated document_item view that is not
     * attached to the parent.
     */
    override fun f(parent: RecyclerView): n1_2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.document_item, parent, false)
        return DocumentViewHolder(view!!)
    }

    /**
     * The cast assumes every holder came from the row factory above. The selection mark has three
     * states: the selected icon, an empty mark while selection mode is on, and hidden otherwise.
     */
    override fun e(holder: n1_2, position: Int) {
        val viewHolder = holder as DocumentViewHolder?
        val documentFile = items[position]
        if (documentFile.isSelected) {
            viewHolder!!.selectionIcon.setVisibility(View.VISIBLE)
            Glide.with(viewHolder.a.context)
                .load(viewHolder.a.context.getDrawable(R.drawable.ic_selected))
                .into(viewHolder.selectionIcon)
        } else if (selectionMode) {
            viewHolder!!.selectionIcon.setVisibility(View.VISIBLE)
            Glide.with(viewHolder.a.context)
                .load(viewHolder.a.context.getDrawable(R.drawable.ic_un_selected))
                .into(viewHolder.selectionIcon)
        } else {
            viewHolder!!.selectionIcon.setVisibility(View.GONE)
        }
        viewHolder.nameText.setText(documentFile.name)
        // Folders show a description and the folder icon, while files hide the description and
        // show the audio icon; the details layout is hidden in both cases.
        if (documentFile.isDirectory) {
            viewHolder.nameText.setVisibility(View.VISIBLE)
            viewHolder.detailsLayout.setVisibility(View.GONE)
            viewHolder.descText.setVisibility(View.VISIBLE)
            Glide.with(viewHolder.a.context)
                .load(viewHolder.a.context?.getDrawable(R.drawable.ic_directory))
                .into(viewHolder.imageView)
            // The count is read from the folder's audio files inside a main-thread coroutine in
            // the activity's lifecycle scope, so the text appears after the row is bound.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // The folder's audio count, e.g. "12 items"
                viewHolder.descText.text = readAudioFilesFromSelectedDirectory(viewHolder.a.context, java.io.File(documentFile.path.toString())).size.toString() + " items"
            }
        } else {
            viewHolder.descText.setVisibility(View.GONE)
            viewHolder.detailsLayout.setVisibility(View.GONE)
            viewHolder.nameText.setVisibility(View.VISIBLE)
            Glide.with(viewHolder.a.context)
                .load(viewHolder.a.context?.getDrawable((R.drawable.ic_audio_file)))
                .into(viewHolder.imageView)
        }

        // The listeners are rebuilt on every bind, so they hold the item this row now shows.
        viewHolder.a.setOnClickListener(ItemClickListener(documentFile, viewHolder, this, 5))
        viewHolder.a.setOnLongClickListener(
            ItemLongClickListener(documentFile, this, viewHolder, 5)
        )
    }

    override fun a(): Int {
        return items.size
    }

    fun getSelectionMode(): Boolean {
        return selectionMode
    }

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    /**
     * Builds a new list of the selected entries in list order; an empty adapter or no selection
     * gives an empty list.
     */
    fun getSelectedItems(): ArrayList<FileListModel> {
        val list = ArrayList<FileListModel>()
        for (documentFile: FileListModel in items) {
            if (documentFile.isSelected) {
                list.add(documentFile)
            }
        }
        return list
    }

    // True when the list is not empty and every item in it is selected.
    fun areAllSelected(): Boolean {
        if (!items.isEmpty()) {
            for (path: FileListModel in items) {
                if (!path.isSelected) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Resets only isSelected and leaves isSelection and the selection mode as they are, then calls
     * the activity's updateSelection.
     */
    fun clearSelection() {
        for ((index, item) in items.withIndex()) {
            if (item.isSelected) {
                items[index].isSelected = false
            }
        }

        c()

        activity.updateSelection()
    }

    fun getActivity(): MediaAudioActivity {
        return activity
    }

    /**
     * Returns the backing list itself, not a copy, so changes callers make show up in this
     * adapter.
     */
    fun getItems(): ArrayList<FileListModel> {
        return this.items
    }

    companion object {
        fun onItemClicked(
            holder: DocumentViewHolder, adapter: MediaListAdapter, documentFile: FileListModel,
        ) {
            // While the shared long-press flag is set, a tap toggles selection instead of opening
            // anything.
            if (common_ads.isLongPress) {
                val wasSelected = documentFile.isSelected
                val mediaActivity = adapter.getActivity()
                // Deselecting removes the item's paths from both shared lists. A folder drops
                // every entry whose subtitle starts with its path, e.g. /Music removes
                // /Music/a.mp3, while a file drops only entries whose subtitle equals its path.
                if (wasSelected) {
                    try {
                        if (documentFile.isDirectory) {
                            common_ads.imagePathsList.removeAll {
                                it.subtitle.startsWith(documentFile.path.toString())
                            }
                            common_ads.allImagePathsList.removeAll {
                                it.subtitle.startsWith(documentFile.path.toString())
                            }
                            mediaActivity.lifecycleScope.launch {
                                mediaListBindCoroutineA(holder, documentFile)
                            }
                        } else {
                            common_ads.imagePathsList.removeAll { it.subtitle == documentFile.path }
                            common_ads.allImagePathsList.removeAll { it.subtitle == documentFile.path }
                        }
                    } catch (e: ConcurrentModificationException) {
                        System.out.println(e.message)
                    }
                }
                // Both selection flags are flipped here, unlike the long-click handler, which
                // flips only isSelected.
                documentFile.isSelection = !documentFile.isSelection
                documentFile.isSelected = !documentFile.isSelected
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
                mediaActivity.updateSelection()
                return
            }
            // Outside selection mode only folders react: each opens a new MediaAudioActivity with
            // the folder path under the "path" extra. The length check always passes, since the
            // built string holds at least the slash.
            val directory = documentFile.isDirectory
            if (directory) {
                Log.d(
                    "clicked",
                    "${Environment.getExternalStorageDirectory()}/${documentFile.name}"
                )
                if ("${Environment.getExternalStorageDirectory()}/${documentFile.name}".length > 0) {
                    val context = holder.a.context
                    val intent = Intent(context, MediaAudioActivity::class.java)
                    intent.putExtra("path", documentFile.path.toString())
                    context.startActivity(intent)
                }
            }
        }

        fun onItemLongClicked(
            holder: DocumentViewHolder, adapter: MediaListAdapter, documentFile: FileListModel,
        ) {
            // Setting the shared flag first sends later taps into the selection branch of
            // onItemClicked.
            common_ads.isLongPress = true
            val wasSelected = documentFile.isSelected
            val mediaActivity = adapter.getActivity()
            if (wasSelected) {
                try {
                    if (documentFile.isDirectory) {
                        common_ads.imagePathsList.removeAll {
                            it.subtitle.startsWith(documentFile.path.toString())
                        }
                        common_ads.allImagePathsList.removeAll {
                            it.subtitle.startsWith(documentFile.path.toString())
                        }
                        mediaActivity.lifecycleScope.launch {
                            mediaListBindCoroutineB(holder, documentFile)
                        }
                    } else {
                        common_ads.imagePathsList.removeAll { it.subtitle == documentFile.path }
                        common_ads.allImagePathsList.removeAll { it.subtitle == documentFile.path }
                    }
                } catch (e: ConcurrentModificationException) {
                    System.out.println(e.message)
                }
            }
            documentFile.isSelected = !documentFile.isSelected
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
            mediaActivity.updateSelection()
        }
    }
}
