/*
 * Shows restorable backup entries in a RecyclerView and turns a tap on a row into either a restore
 * job, a drill-down into a folder or a selection toggle. Which row layout and which tap action
 * apply both depend on the global Common.currentRequestType, checked against each category in a
 * fixed order where the first match wins. The adapter shares the mutable items list with
 * RestoreListActivity, flips each item's isSelected flag in place, and calls
 * activity.updateTitleCounts after each selection change so the activity's counts follow. Restore
 * work runs in the activity's lifecycleScope, so it is tied to that activity's lifecycle.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardTextBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import com.google.android.gms.internal.consent_sdk.c0_2
import androidx.appcompat.app.AlertDialog
import helpers.ActivityMessages
import kotlinx.coroutines.launch
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder

/**
 * Holds the same ArrayList the activity passed in, so changes to item selection made here are
 * visible to the caller without copying.
 */
class MediaListAdapter2(
    val activity: RestoreListActivity,
    val items: ArrayList<FileListModel>
) :
    BaseRecyclerAdapter() {
    /**
     * When true, unselected rows show the unselected marker instead of hiding the selection icon;
     * this adapter only reads it.
     */
    var selectionMode = false
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder1: BaseViewHolder, position: Int)  {
        // The cast holds because onCreateViewHolder below always returns a MediaViewHolder.
        val holder = holder1 as MediaViewHolder
        val item = items[position]
        // Handle selection mode UI
        holder.selectionIcon.apply {
            // A selected item shows the selected icon even when selectionMode is false, so
            // leftover selections stay visible.
            when {
                item.isSelected -> ActivityMessages.showIcon(this, 0, holder.itemView, R.drawable.ic_selected)
                selectionMode -> ActivityMessages.showIcon(this, 0, holder.itemView, R.drawable.ic_un_selected)
                else -> visibility = View.INVISIBLE
            }
        }
        // Directories skip the category checks entirely and get only the name and folder icon,
        // whatever the current request type is.
        if (item.isDirectory) {

            with(holder) {
                selectionLayout.visibility = View.VISIBLE
                contentLayout.visibility = View.GONE
                nameText.text = item.name
                Glide.with(itemView.context)
                    .load(itemView.context.getDrawable(R.drawable.ic_folder)).into(
                        imageView
                    )
            }

        } else {
            val finalName = item.name.plus("")
            // Branches are tried top to bottom and only the first one whose category matches
            // Common.currentRequestType runs; a category with no branch falls to the else case.
            when {
                ActivityMessages.matchesRequestType(holder.itemView, R.string.contacts, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.GONE
                        nameText.text = item.name
                        // The date is the file name cut before the ".contact" suffix, e.g.
                        // "abc.contact" gives "abc"; if the suffix is missing, substringBefore
                        // returns the whole name.
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${finalName.substringBefore(".contact")}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_contacts))
                            .into(imageView)
                        // Count and label are joined with a single space, e.g. fileCount 12 shows
                        // "12" followed by the contacts string.
                        countText.text = item.fileCount.toString() + " " + activity.getString(R.string.contacts)
                    }
                }

                ActivityMessages.matchesRequestType(holder.itemView, R.string.calendar, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.GONE
                        nameText.text = item.name
                        // Same scheme as contacts, cutting the name before ".cal".
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${finalName.substringBefore(".cal")}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_calendar)).into(imageView)
                        countText.text = item.fileCount.toString() + " " + activity.getString(R.string.events)
                    }
                }

                ActivityMessages.matchesRequestType(holder.itemView, R.string.callLogs, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.GONE
                        nameText.text = item.name
                        // Call log names are cut before ".log" to get the date text.
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${finalName.substringBefore(".log")}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_callogs))
                            .into(imageView)
                        countText.text = item.fileCount.toString() + " "+activity.getString(R.string.callLogs)
                    }
                }

                ActivityMessages.matchesRequestType(holder.itemView, R.string.sms, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.GONE
                        nameText.text = item.name
                        // SMS names are cut before ".sms"; the count is labelled as conversations
                        // rather than messages.
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${finalName.substringBefore(".sms")}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_sms))
                            .into(imageView)
                        countText.text = item.fileCount.toString() + " "+ activity.getString(R.string.conversations)
                    }
                }

                ActivityMessages.matchesRequestType(holder.itemView, R.string.apps, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.GONE
                        // App entries encode two parts in the name separated by the first comma:
                        // for "X,Y" the name shows "Y" and the date shows "X". With no comma both
                        // substringAfter and substringBefore return the whole name, so both fields
                        // show it.
                        nameText.text = item.name.substringAfter(",")
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${finalName.substringBefore(",")}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_apps))
                            .into(imageView)
                        // For apps the id field is shown as the version, and there is no file
                        // count.
                        countText.text = activity.getString(R.string.version)+" ${item.id}"
                    }
                }
                // This repeats the calendar check used earlier in the same when, so the earlier
                // calendar branch runs first.
                ActivityMessages.matchesRequestType(holder.itemView, R.string.calendar, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.GONE
                        nameText.text = item.name
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${finalName.substringBefore(".cal")}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_calendar))
                            .into(imageView)
                        countText.text = item.fileCount.toString() + " " + activity.getString(R.string.events)
                    }
                }
                // For documents, audios, archives and APKs both layouts stay visible, the date
                // text comes from item.id, and no count is set.
                ActivityMessages.matchesRequestType(holder.itemView, R.string.documents, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.VISIBLE
                        nameText.text = item.name
                        dateText.text = activity.getString(R.string.dateCreated)+": ${item.id}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_documents))
                            .into(imageView)
                    }
                }
                ActivityMessages.matchesRequestType(holder.itemView, R.string.audios, Common.currentRequestType) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.VISIBLE
                        nameText.text = item.name
                        dateText.text = activity.getString(R.string.dateCreated)+": ${item.id}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_aud))
                            .into(imageView)
                    }
                }
                // Archives and APKs are matched through isRequestType with a RequestType value and
                // the context, rather than through a string resource like the branches above.
                ActivityMessages.isRequestType(
                    RequestType.ARCHIVES,
                    holder.itemView.context,
                    Common.currentRequestType
                ) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.VISIBLE
                        nameText.text = item.name
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${item.id}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_arch))
                            .into(imageView)
                    }
                }
                ActivityMessages.isRequestType(
                    RequestType.APKS,
                    holder.itemView.context,
                    Common.currentRequestType
                ) -> {
                    with(holder) {
                        contentLayout.visibility = View.VISIBLE
                        selectionLayout.visibility = View.VISIBLE
                        nameText.text = item.name
                        dateText.text = "${activity.getString(R.string.dateCreated)}: ${item.id}"
                        sizeText.text = "${activity.getString(R.string.size)}: ${
                            AppUtils.formatFileSize(
                                activity, item.size
                            )
                        }"
                        Glide.with(itemView.context).load(itemView.context.getDrawable(R.drawable.ic_apks))
                            .into(imageView)
                    }
                }

                else -> {
                    // Unmatched categories hide the content block and blank the name, leaving only
                    // the selection area and icon.
                    with(holder) {
                        selectionLayout.visibility = View.VISIBLE
                        contentLayout.visibility = View.GONE
                        nameText.text = ""
                    }

                }
            }

        }

        // Click handling
        holder.itemView.setOnClickListener { onItemClick(holder, item) }
    }

    /**
     * Called from the click listener set in onBindViewHolder, so item is the model bound at that
     * moment. Contacts, calendar, call logs and SMS start a restore without checking isDirectory;
     * only apps tell files from folders.
     */
    fun onItemClick(holder: MediaViewHolder, item: FileListModel) {
            val itemView = holder.itemView
            when {
                // Each restore branch first makes the same two calls with the category's own
                // string resource and then launches its RestoreItemAction in lifecycleScope, so
                // the work is cancelled if the activity is destroyed.
                ActivityMessages.matchesRequestType(itemView, R.string.contacts, Common.currentRequestType) -> {
                    d_2.z(activity, "")
                    androidx.sqlite.db.framework.c_2.n(itemView.context, itemView.context.getString(R.string.contactsProceedInterstitalId))
                    activity.lifecycleScope.launch {
                        RestoreItemAction1(holder, item, this@MediaListAdapter2).run()
                    }
                }

                ActivityMessages.matchesRequestType(itemView, R.string.calendar, Common.currentRequestType) -> {
                    d_2.z(activity, "")
                    androidx.sqlite.db.framework.c_2.n(itemView.context, itemView.context.getString(R.string.calendarProceedInterstitalId))
                    activity.lifecycleScope.launch {
                        RestoreItemAction2(holder, item, this@MediaListAdapter2).run()
                    }
                }

                ActivityMessages.matchesRequestType(itemView, R.string.callLogs, Common.currentRequestType) -> {
                    d_2.z(activity, "")
                    androidx.sqlite.db.framework.c_2.n(itemView.context, itemView.context.getString(R.string.callogsProceedInterstitalId))

                    activity.lifecycleScope.launch {
                        RestoreItemAction3(holder, item, this@MediaListAdapter2).run()
                    }
                }

                ActivityMessages.matchesRequestType(itemView, R.string.sms, Common.currentRequestType) -> {
                    d_2.z(activity, "")
                    androidx.sqlite.db.framework.c_2.n(itemView.context, itemView.context.getString(R.string.smsProceedInterstitalId))

                    activity.lifecycleScope.launch {
                        RestoreItemAction4(holder, item, this@MediaListAdapter2).run()
                    }
                }

                // Non-directory app items show a progress dialog and then restore; directory items
                // open a new RestoreListActivity for that folder.
                ActivityMessages.matchesRequestType(itemView, R.string.apps, Common.currentRequestType) -> {
                    if(!item.isDirectory)
                    {
                        val message = activity.getString(R.string.restoring)
                        // Inflated with a null parent, so the layout's own root is used as the
                        // dialog content.
                        val view = activity.layoutInflater.inflate(R.layout.infinite_progress_bar_layout, null, false)
                        // Bind the progress layout; the id of the first missing view is reported
                        var missingId = R.id.pbProcessing
                        if (c0_2.e(view, R.id.pbProcessing) as ProgressBar? != null) {
                            missingId = R.id.tv_loading
                            if (c0_2.e(view, R.id.tv_loading) as TextView? != null) {
                                missingId = R.id.tv_percentage
                                if (c0_2.e(view, R.id.tv_percentage) as TextView? != null) {
                                    missingId = R.id.tv_titleProgress
                                    val titleView = c0_2.e(view, R.id.tv_titleProgress) as TextView?
                                    if (titleView != null) {
                                        // The root of infinite_progress_bar_layout must be a
                                        // CardView or this cast throws ClassCastException.
                                        d_2.progressInfiniteDialogBinding = CardTextBinding(view as CardView, titleView)
                                        val dialog = AlertDialog.Builder(activity).create()
                                        // The dialog and its binding are kept on d_2 rather than
                                        // in local variables.
                                        d_2.progressDialog = dialog
                                        dialog.setView(d_2.progressInfiniteDialogBinding.root)
                                        d_2.progressDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_bg)
                                        // Not cancelable, so back presses and outside touches do
                                        // not dismiss it while the restore runs.
                                        d_2.progressDialog.setCancelable(false)
                                        d_2.progressDialog.show()
                                        // The title is set after show(); the text shown is the
                                        // restoring string.
                                        d_2.progressInfiniteDialogBinding.titleView.text = message
                                        activity.lifecycleScope.launch {
                                            // The restore is launched only once the dialog is up,
                                            // so the dialog is already showing when the action
                                            // starts.
                                            RestoreItemAction5(holder, item, this@MediaListAdapter2).run()
                                        }
                                        // Returning here skips the exception below; it is reached
                                        // only when all four views were found.
                                        return
                                    }
                                }
                            }
                        }
                        // getResourceName gives the full "package:type/entry" name of the first
                        // view that was not found.
                        val resourceName = view.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }else
                    {
                        val intent = Intent(
                            itemView.context,
                            RestoreListActivity::class.java
                        )
                        // The folder is passed by its display name under the "REQUIREDFOLDER" key;
                        // the new activity is started from the row's context.
                        intent.putExtra("REQUIREDFOLDER",item.name)
                        itemView.context.startActivity(intent)
                    }

                }
                else -> {
                    // Flips selection in place on the shared model; documents, audios, archives,
                    // APKs and any other category end up here.
                    item.isSelected = !item.isSelected
                    // Only this row is rebound, which redraws its selection icon through
                    // onBindViewHolder.
                    notifyItemChanged(holder.adapterPosition)
                    activity.updateTitleCounts()
                }
            }
    }

    companion object {
        /**
         * Forwards to the instance method so callers holding only the adapter can trigger the same
         * click handling.
         */
        fun onItemClick(holder: MediaViewHolder, adapter: MediaListAdapter2, item: FileListModel) = adapter.onItemClick(holder, item)
    }

    /**
     * Reads the live list size, so changes to items show up only after a notify call.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        // Every row uses directory_item whatever the category; onBindViewHolder decides which
        // parts of it are visible.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.directory_item, parent, false)
        return MediaViewHolder(view)
    }


    // True only when the list is not empty and every item is selected
    fun areAllSelected(): Boolean = items.isNotEmpty() && items.all { it.isSelected }

    /**
     * Builds a new list on each call, in the same order as items; an empty list means nothing is
     * selected.
     */
    fun getSelectedItems(): ArrayList<FileListModel> = items.filterTo(ArrayList()) { it.isSelected }
    /**
     * JvmName gives the getter a different JVM name, because its default getter name would clash
     * with the getSelectedItems function above.
     */
    val selectedItems @JvmName("selectedItemsList") get() = getSelectedItems()


    /**
     * Clears every selection flag but leaves selectionMode as it is, so in selection mode rows
     * switch to the unselected icon.
     */
    fun clearSelection() {
        items.forEachIndexed { _, item ->
            if (item.isSelected) {
                item.isSelected = false
            }

        }
        // A full rebind is used because any number of rows may have changed.
        notifyDataSetChanged()
        // Called after the rebind so the activity's counts reflect the cleared selection.
        activity.updateTitleCounts()


    }



}
