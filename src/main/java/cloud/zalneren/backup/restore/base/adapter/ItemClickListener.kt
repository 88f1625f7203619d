/*
 * Routes a click on a list row to behaviour chosen by an integer action code. The row's item, view
 * holder and owning adapter are stored untyped and cast back in onClick; for the fallback code
 * they are a context, a text view and a dialog instead. Codes 0, 2, 4, 6 and 8 share one pattern.
 * Outside long-press mode, a directory opens an in-app screen with the item's path, and a file is
 * offered read-only through the app's FileProvider to an external viewer. In long-press mode the
 * item's selection is toggled, the row is redrawn and the hosting activity is told. Codes 1, 3, 5,
 * 7, 9 and 10 delegate to a static handler on an adapter class, and any other code mails the text
 * of a view.
 */
package cloud.zalneren.backup.restore.base.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.apk.ApkAdapter
import cloud.zalneren.backup.restore.base.ui.archives.AllArchieveFilesActivity
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveAdapter
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveViewHolder2
import cloud.zalneren.backup.restore.base.ui.archives.ItemViewHolder
import cloud.zalneren.backup.restore.base.ui.archives.MediaArchieveActivity
import cloud.zalneren.backup.restore.base.ui.audio.AudioSelectionHelper
import cloud.zalneren.backup.restore.base.ui.audio.DirectoryItemViewHolder
import cloud.zalneren.backup.restore.base.ui.audio.FileListAdapter
import cloud.zalneren.backup.restore.base.ui.audio.MediaAudioActivity
import cloud.zalneren.backup.restore.base.ui.documents.AllDocumentFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.DocumentItemViewHolder
import cloud.zalneren.backup.restore.base.ui.documents.DocumentsAdapter
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.photos.ui.MediaImageViewHolder
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.restore.ui.MediaViewHolder
import cloud.zalneren.backup.restore.restore.ui.MediaListAdapter2
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showToast
import helpers.ActivityMessages
import java.io.File

/**
 * The four fields are set only in a constructor and never changed afterwards, so a listener always
 * runs the same branch on the same objects.
 */
class ItemClickListener : View.OnClickListener {
    /**
     * Selects the branch in onClick. It must agree with the runtime types held in holder, owner
     * and item, because each branch casts them and a mismatch throws ClassCastException.
     */
    private var action:Int = 0
    /**
     * Untyped slots let one listener class serve many adapters. The concrete types they must hold
     * depend on action.
     */
    private var holder:Any? = null
    private var owner:Any? = null
    private var item:Any? = null

    // Specific constructors for each use case
    constructor(holder: MediaViewHolder, owner: MediaListAdapter2, item: FileListModel) {
        // This constructor always selects action 10, the MediaViewHolder / MediaListAdapter2
        // branch.
        this.action = 10
        this.holder = holder
        this.owner = owner
        this.item = item
    }

    /**
     * Note the argument order: item, holder, owner, action. For action 9 the holder slot must
     * carry the restore MediaListAdapter and the owner slot the DirectoryViewHolder. For codes
     * outside 0 to 10, item must be a Context, holder a TextView and owner an AlertDialog.
     */
    constructor(item: Any?, holder: Any?, owner: Any?,  action: Int  ) {

        this.action = action
        this.holder = holder
        this.owner = owner
        this.item = item
    }

    override fun onClick(v: View) {
        // Handle different actions based on the action parameter
        when (action) {
            0 -> {
                val fileListModel = item as FileListModel // Cast back to FileListModel

                val directoryViewHolder = holder as DirectoryViewHolder// Cast back to DirectoryViewHolder

                val directoryAdapter = owner as DirectoryAdapter // Cast back to DirectoryAdapter

                // The global flag is read at click time, not stored per listener. The same click
                // therefore either navigates or toggles selection, depending on the mode at that
                // moment.
                if (!common_ads.isLongPress) {
                    val isDirectory = fileListModel.isDirectory
                    val path = fileListModel.path
                    val itemView = directoryViewHolder.itemView
                    if (isDirectory) {
                        // Handle directory click
                        val filePath =
                            Environment.getExternalStorageDirectory().toString() + "/" + fileListModel.name
                        // filePath is built from the item's name and is only logged and
                        // length-checked. The intent below carries fileListModel.path, not this
                        // string.
                        Log.d("clicked", filePath)


                        if (filePath.length > 0) {
                            // Called before MediaImagesActivity starts. Branch 8 opens the same
                            // activity without this call.
                            MediaFileUtils.refreshCounts()
                            val intent = Intent(itemView!!.context, MediaImagesActivity::class.java)
                            intent.putExtra("path", path.toString())
                            itemView.context.startActivity(intent)
                        }
                    } else {
                        // Handle file click
                        val file = File(path.toString())
                        // The authority is the package name plus ".fileprovider". It must match a
                        // provider declared for this app, and the file must lie under a path that
                        // provider exposes, or getUriForFile throws IllegalArgumentException.
                        val uri = FileProvider.getUriForFile(
                            itemView!!.context,
                            itemView.context.packageName + ".fileprovider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "image/*")
                        // Lets the receiving app read the content URI without holding storage
                        // permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // resolveActivity returns null when no installed app accepts this intent.
                        // A toast is then shown instead of letting startActivity throw
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(itemView.context.packageManager) != null) {
                            itemView.context.startActivity(intent)
                        } else {
                            // Show Toast if no app can open the file
                            showToast(
                                itemView.context,
                                itemView.context.getString(R.string.no_app_to_handle)
                            )
                        }
                    }
                } else {
                    // Handle long press selection
                    fileListModel.isSelected = !fileListModel.isSelected
                    // adapterPosition is read at click time, so the row redrawn is the one
                    // currently showing this holder. It is -1, RecyclerView.NO_POSITION, if the
                    // holder is no longer bound to a position.
                    directoryAdapter.notifyItemChanged(directoryViewHolder.adapterPosition)
                    // Notifies the adapter's activity after the flag flips.
                    directoryAdapter.activity.updateSelection()
                }
            }

            1 -> {
                val fileListModel = item as FileListModel
                val documentViewHolder = holder as cloud.zalneren.backup.restore.base.ui.apk.DocumentViewHolder

                val documentsAdapter = owner as ApkAdapter
                // Branch 1 hands the item, holder and adapter, item first, to ApkAdapter's static
                // handler and does nothing else.
                ApkAdapter.onItemClick(fileListModel, documentViewHolder, documentsAdapter)
            }

            2 -> {

                val fileListModel = item as FileListModel
                val mediaImageViewHolder = holder as ItemViewHolder

                val mediaAdapter = owner as ArchiveAdapter
                // Handle actions for the ItemViewHolder and ArchiveAdapter
                if (!common_ads.isLongPress) {
                    val isDirectory = fileListModel.isDirectory
                    val path = fileListModel.path
                    val itemView = mediaImageViewHolder.itemView
                    if (isDirectory) {
                        // Handle directory click
                        val filePath =
                            Environment.getExternalStorageDirectory().toString() + "/" + fileListModel.name
                        Log.d("clicked", filePath)


                        if (filePath.length > 0) {

                            // Directories in this list open MediaArchieveActivity with the item's
                            // path.
                            val intent =
                                Intent(itemView!!.context, MediaArchieveActivity::class.java)
                            intent.putExtra("path", path.toString())
                            itemView.context.startActivity(intent)
                        }
                    } else {
                        // Handle file click
                        val file = File(path.toString())
                        val uri = FileProvider.getUriForFile(
                            itemView!!.context,
                            itemView.context.packageName + ".fileprovider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "application/*")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        if (intent.resolveActivity(itemView.context.packageManager) != null) {
                            itemView.context.startActivity(intent)
                        } else {
                            // Show Toast if no app can open the file
                            showToast(
                                itemView.context,
                                itemView.context.getString(R.string.no_app_to_handle)
                            )
                        }
                    }
                } else {
                    // Handle long press selection

                    fileListModel.isSelected = !fileListModel.isSelected
                    mediaAdapter.notifyItemChanged(mediaImageViewHolder!!.adapterPosition)
                    // This branch needs the adapter's host to be AllArchieveFilesActivity; any
                    // other host throws ClassCastException.
                    val mainActivity = mediaAdapter.host as AllArchieveFilesActivity
                    mainActivity.updateSelection()
                }
            }

            3 -> {

                val fileListModel = item as FileListModel
                val documentViewHolder = holder as ArchiveViewHolder2
                val documentsAdapter = owner as cloud.zalneren.backup.restore.base.ui.archives.MediaListAdapter
                // Handle actions for the ArchiveViewHolder2 and MediaListAdapter
                cloud.zalneren.backup.restore.base.ui.archives.MediaListAdapter.onItemClick(
                    fileListModel,
                    documentViewHolder,
                    documentsAdapter
                )
            }

            4 -> {

                val fileListModel = item as FileListModel

                val documentViewHolder = holder as DirectoryItemViewHolder

                val documentsAdapter = owner as FileListAdapter
                // fileName feeds both the logged path and the ActivityMessages check in the
                // long-press path.
                val fileName = fileListModel.name
                val view = documentViewHolder.itemView

                // Handle generic actions for items
                if (!common_ads.isLongPress) {
                    val isDirectory = fileListModel.isDirectory
                    val path = fileListModel.path
                    val itemView = documentViewHolder.itemView
                    if (isDirectory) {
                        // Handle directory click
                        val filePath =
                            Environment.getExternalStorageDirectory().toString() + "/" + fileName
                        Log.d("clicked", filePath)


                        if (filePath.length > 0) {
                            // Runs before MediaAudioActivity starts, in the directory case only.
                            AudioSelectionHelper.manageCounts()
                            val intent =
                                Intent(itemView!!.context, MediaAudioActivity::class.java)
                            intent.putExtra("path", path.toString())
                            itemView.context.startActivity(intent)
                        }
                    } else {
                        // Handle file click
                        val file = File(path.toString())
                        val uri = FileProvider.getUriForFile(
                            itemView!!.context,
                            itemView.context.packageName + ".fileprovider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "audio/*")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        if (intent.resolveActivity(itemView.context.packageManager) != null) {
                            itemView.context.startActivity(intent)
                        } else {
                            // Show Toast if no app can open the file
                            showToast(
                                itemView.context,
                                itemView.context.getString(R.string.no_app_to_handle)
                            )
                        }
                    }
                } else {
                    // Handle long press selection
                    if (!ActivityMessages.isWhatsapp(view, R.string.whatsappRecording, fileName)) {
                        // Selection toggles only when the ActivityMessages check above returns
                        // false for this view, string resource and file name. Otherwise the row is
                        // left as it was.
                        fileListModel.isSelected = !fileListModel.isSelected
                        documentsAdapter.notifyItemChanged(documentViewHolder!!.adapterPosition)
                        // FileListAdapter's activity is notified through updateSelectionState, not
                        // updateSelection as in branches 0 and 8.
                        documentsAdapter.activity.updateSelectionState()
                    }
                }
            }

            5 ->{
                // Handle actions for the DocumentViewHolder and MediaListAdapter
                val fileListModel = item as FileListModel
                val documentViewHolder = holder as cloud.zalneren.backup.restore.base.ui.audio.DocumentViewHolder
                val documentsAdapter = owner as cloud.zalneren.backup.restore.base.ui.audio.MediaListAdapter

                // The argument order here is holder, adapter, item. This differs from the
                // item-first handlers of branches 1, 3 and 7.
                cloud.zalneren.backup.restore.base.ui.audio.MediaListAdapter.onItemClicked(
                    documentViewHolder,
                    documentsAdapter,
                    fileListModel
                )

            }

            6 -> {
                // Handle actions for the DocumentItemViewHolder and ArchiveAdapter
                val fileListModel = item as FileListModel

                val documentViewHolder = holder as DocumentItemViewHolder

                // The same ArchiveAdapter type as in branch 2, but here its host must be
                // AllDocumentFilesActivity, as the cast below requires.
                val documentsAdapter = owner as ArchiveAdapter
                // Handle actions for the DocumentItemViewHolder and ArchiveAdapter
                if (!common_ads.isLongPress) {
                    val isDirectory = fileListModel.isDirectory
                    val path = fileListModel.path
                    val itemView = documentViewHolder.itemView
                    if (isDirectory) {
                        // Handle directory click
                        val filePath =
                            Environment.getExternalStorageDirectory().toString() + "/" + fileListModel.name
                        Log.d("clicked", filePath)

                        if (filePath.length > 0) {
                            val intent =
                                Intent(itemView!!.context, MediaDocumentsActivity::class.java)
                            intent.putExtra("path", path.toString())
                            itemView.context.startActivity(intent)

                        }
                    } else {
                        // Handle file click
                        val file = File(path.toString())
                        val uri = FileProvider.getUriForFile(
                            itemView!!.context,
                            itemView.context.packageName + ".fileprovider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "*/*")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        if (intent.resolveActivity(itemView.context.packageManager) != null) {
                            itemView.context.startActivity(intent)
                        } else {
                            // Show Toast if no app can open the file
                            showToast(
                                itemView.context,
                                itemView.context.getString(R.string.no_app_to_handle)
                            )
                        }
                    }
                } else {
                    // Handle long press selection

                    fileListModel.isSelected = !fileListModel.isSelected
                    documentsAdapter.notifyItemChanged(documentViewHolder!!.adapterPosition)
                    // Throws ClassCastException if the adapter's host is not
                    // AllDocumentFilesActivity.
                    val mainActivity = documentsAdapter.host as AllDocumentFilesActivity
                    mainActivity.updateSelectionState()
                }
            }

            7 ->{
                // Handle actions for the DocumentViewHolder and DocumentsAdapter
                val fileListModel = item as FileListModel
                val documentViewHolder = holder as cloud.zalneren.backup.restore.base.ui.documents.DocumentViewHolder
                val documentsAdapter = owner as cloud.zalneren.backup.restore.base.ui.documents.DocumentsAdapter

                // DocumentsAdapter here resolves to the imported documents class, the same one
                // named in full on the line that casts owner.
                DocumentsAdapter.onItemClick(
                    fileListModel,
                    documentViewHolder,
                    documentsAdapter
                )

            }

            8 -> {
             // Handle actions for the MediaImageViewHolder and MediaListAdapter
                val fileListModel = item as FileListModel

                val mediaImageViewHolder = holder as MediaImageViewHolder

                val mediaAdapter = owner as cloud.zalneren.backup.restore.photos.ui.MediaListAdapter
                if (!common_ads.isLongPress) {
                    val isDirectory = fileListModel.isDirectory
                    val path = fileListModel.path
                    val itemView = mediaImageViewHolder.itemView
                    if (isDirectory) {
                        // Handle directory click
                        val filePath =
                            Environment.getExternalStorageDirectory().toString() + "/" + fileListModel.name
                        Log.d("clicked", filePath)


                        if (filePath.length > 0) {

                            val intent = Intent(itemView!!.context, MediaImagesActivity::class.java)
                            intent.putExtra("path", path.toString())
                            itemView.context.startActivity(intent)
                        }
                    } else {
                        // Handle file click
                        val file = File(path.toString())
                        val uri = FileProvider.getUriForFile(
                            itemView!!.context,
                            itemView.context.packageName + ".fileprovider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "image/*")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        if (intent.resolveActivity(itemView.context.packageManager) != null) {
                            itemView.context.startActivity(intent)
                        } else {
                            // Show Toast if no app can open the file
                            showToast(
                                itemView.context,
                                itemView.context.getString(R.string.no_app_to_handle)
                            )
                        }
                    }
                } else {
                    // Handle long press selection
                    fileListModel.isSelection = !fileListModel.isSelection
                    // Unlike the other selection branches, both isSelection and isSelected are
                    // flipped, so the two flags keep whatever relation they had before the click.
                    fileListModel.isSelected = !fileListModel.isSelected
                    mediaAdapter.notifyItemChanged(mediaImageViewHolder!!.adapterPosition)
                    mediaAdapter.activity.updateSelection()
                }

            }

            9 ->{
                // Handle actions for the MediaListAdapter and DirectoryViewHolder
                val fileListModel = item as FileListModel
                // In this branch the holder slot carries the adapter and the owner slot the view
                // holder, so callers must pass them in that order to the four-argument
                // constructor.
                val documentsAdapter = holder as cloud.zalneren.backup.restore.restore.ui.MediaListAdapter
                val documentViewHolder = owner as cloud.zalneren.backup.restore.restore.ui.DirectoryViewHolder

                // A plain click in this branch calls the restore MediaListAdapter's static
                // onItemLongClick, with the arguments in the order item, adapter, holder.
                cloud.zalneren.backup.restore.restore.ui.MediaListAdapter.onItemLongClick(
                    fileListModel,
                    documentsAdapter,
                    documentViewHolder
                )

            }

            10 -> {
                // Handle actions for the MediaViewHolder and MediaListAdapter2
                val holder1 = holder as MediaViewHolder // Cast back to MediaViewHolder
                val owner1 = owner as MediaListAdapter2 // Cast back to MediaListAdapter2
                val item1 = item as FileListModel

                // The only branch the typed constructor sets up. Its arguments go in the order
                // holder, adapter, item.
                MediaListAdapter2.onItemClick(holder1, owner1, item1);

            }

            else -> {


                // Any action code outside 0 to 10 lands here, so item must be a Context, holder a
                // TextView and owner an AlertDialog. Any other types throw ClassCastException.
                val context = item as Context // Cast back to Context

                val emailContent = holder as TextView // Cast back to TextView
                val alertDialog = owner as AlertDialog

                    try {
                        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle
                        // mail.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        // The typed text goes through Uri.encode, so characters such as & or
                        // spaces in it cannot break the query. For example, "a&b c" becomes
                        // a%26b%20c.
                        val data = Uri.parse(
                            "mailto:?subject= " + context.resources.getString(R.string.app_name) +
                                    " User's Feedback &to=support@app.example&body=" + Uri.encode(emailContent.text.toString())
                        )
                        intent.data = data
                        // NEW_TASK lets startActivity work even when the context passed in is not
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        // The dialog is dismissed only after startActivity returns. If it throws,
                        // for example with no mail app, the dialog stays open and a toast is
                        // shown.
                        alertDialog.dismiss()
                    } catch (e: Exception) {
                        println(e.toString())
                        showToast(context, context.getString(R.string.no_app_to_handle))
                    }

            }

        }
    }

}
