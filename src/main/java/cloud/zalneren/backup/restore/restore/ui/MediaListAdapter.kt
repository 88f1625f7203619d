/*
 * Shows a list of FileListModel entries in a RecyclerView and turns taps and long presses on them
 * into navigation, permission requests or selection changes. Binding picks the selection icon and
 * either a label or a Glide thumbnail, reading the shared Common.currentRequestType. A tap goes to
 * onItemLongClick and a long press goes to onItemClick. Both handlers first set
 * Common.currentRequestType from the entry's name, then open RestoreListActivity, request a
 * permission group, or toggle isSelected and refresh the activity's title counts. The
 * common_ads.isLongPress flag decides whether a tap navigates or selects, and selection counts
 * always skip the contacts, calendar, call log and SMS entries.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.framework.c_2
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showBuyDialog
import com.bumptech.glide.Glide
import com.google.android.gms.internal.consent_sdk.z_2
import app.diff.n0_2
import app.diff.n1_2

/**
 * The items list is held by reference, and the handlers change isSelected on its elements in
 * place. The activity supplies string lookups, permission requests and updateTitleCounts.
 */
class MediaListAdapter(
    val activity: RestoreActivity, val items: ArrayList<FileListModel>
) : n0_2() {

    /**
     * Every entry is counted, including the four permission-gated ones that can never be selected.
     */
    override fun a() = items.size

    override fun f(parent: RecyclerView): n1_2 {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.directory_item, parent, false)
        return DirectoryViewHolder(itemView)
    }

    /**
     * Only binding reads this flag: it decides whether ordinary unselected rows show the empty
     * circle. Nothing in this adapter sets it, so the owner must set it and rebind the rows.
     */
    var inSelectionMode: Boolean = false

    override fun e(holder: n1_2, position: Int) {

        // The cast relies on f creating every holder, and f only ever returns a
        // DirectoryViewHolder.
        val holder = holder as DirectoryViewHolder

        val item = items[position]

        // The branches are checked in order, so a selected entry gets the check icon before its
        // name is looked at. In selection mode an unselected photos row shows the empty circle,
        // while contacts, calendar, call logs and SMS stay INVISIBLE. INVISIBLE keeps the icon's
        // space, so every row keeps the same layout.
        holder.selectionIcon.apply {
            if (item.isSelected) {
                visibility = View.VISIBLE
                setImageDrawable(holder.a.context.getDrawable(R.drawable.ic_selected))

            } else if (item.name == holder.a.context.getString(R.string.contacts)) {
                visibility = View.INVISIBLE

            } else if (item.name == holder.a.context.getString(R.string.calendar)) {
                visibility = View.INVISIBLE

            } else if (item.name == holder.a.context.getString(R.string.callLogs)) {
                visibility = View.INVISIBLE

            } else if (item.name == holder.a.context.getString(R.string.sms)) {
                visibility = View.INVISIBLE

            } else if (inSelectionMode) {
                visibility = View.VISIBLE
                setImageDrawable(holder.a.context.getDrawable(R.drawable.ic_un_selected))

            } else {
                visibility = View.INVISIBLE
            }
        }

        holder.apply {
            // Directories get their name and a folder icon. Under the four special request types
            // the name is shown and the image is not touched. Any other file has its label cleared
            // and its thumbnail loaded from item.path.
            if (item.isDirectory) {
                directoryName.text = item.name
                Glide.with(a.context).load(a.context.getDrawable(R.drawable.ic_folder))
                    .into(directoryImage)

            } else if (Common.currentRequestType == a.context.getString(R.string.contacts)) {
                directoryName.text = item.name

            } else if (Common.currentRequestType == a.context.getString(R.string.calendar)) {
                directoryName.text = item.name

            } else if (Common.currentRequestType == a.context.getString(R.string.callLogs)) {
                directoryName.text = item.name

            } else if (Common.currentRequestType == a.context.getString(R.string.sms)) {
                directoryName.text = item.name

            } else {
                directoryName.text = ""
                Glide.with(a.context).load(item.path).into(directoryImage)
            }
        }

        // A tap is routed to onItemLongClick and a long press to onItemClick. Returning true from
        // the long-press listener consumes the event, so no tap follows it.
        holder.a.setOnClickListener { onItemLongClick(item, this@MediaListAdapter, holder) }
        holder.a.setOnLongClickListener {
            onItemClick(item, this@MediaListAdapter, holder)
            true
        }
    }

    companion object {

        /**
         * What a tap does depends on common_ads.isLongPress. While it is false, the tap opens the
         * entry's list or asks for the permission it needs. While it is true, ordinary entries
         * toggle their selection and the four special entries do nothing.
         */
        @SuppressLint("CheckResult", "NotifyDataSetChanged")
        fun onItemLongClick(
            item: FileListModel, adapter: MediaListAdapter, holder: DirectoryViewHolder
        ) {

            val activity = adapter.activity
            val itemView = holder.a

            activity.apply {

                // A name that matches none of these strings leaves currentRequestType holding its
                // previous value. The type is assigned before any navigation below, and binding
                // also reads it.
                if (item.name == getString(R.string.apks)) {
                    Common.currentRequestType = getString(R.string.apks)
                } else if (item.name == getString(R.string.photos)) {
                    Common.currentRequestType = getString(R.string.photos)
                } else if (item.name == getString(R.string.documents)) {
                    Common.currentRequestType = getString(R.string.documents)
                } else if (item.name == getString(R.string.audios)) {
                    Common.currentRequestType = getString(R.string.audios)
                } else if (item.name == getString(R.string.archives)) {
                    Common.currentRequestType = getString(R.string.archives)
                } else if (item.name == getString(R.string.contacts)) {
                    Common.currentRequestType = getString(R.string.contacts)
                } else if (item.name == getString(R.string.calendar)) {
                    Common.currentRequestType = getString(R.string.calendar)
                } else if (item.name == getString(R.string.callLogs)) {
                    Common.currentRequestType = getString(R.string.callLogs)
                } else if (item.name == getString(R.string.sms)) {
                    Common.currentRequestType = getString(R.string.sms)

                } else if (item.name == getString(R.string.apps)) {
                    Common.currentRequestType = getString(R.string.apps)
                }

                // Each special group is checked for its own runtime permissions. The request codes
                // 30, 40, 50 and 60 tell the groups apart when the permission result comes back.
                if (item.name == getString(R.string.contacts)) {

                    if (!common_ads.isLongPress) {
                        if (AppUtils.hasContactsPermissions(itemView.context, itemView.context)) {
                            Intent(itemView.context, RestoreListActivity::class.java).apply {
                                putExtra("REQUIREDFOLDER", item.name)
                                itemView.context.startActivity(this)
                            }

                        } else {
                            c_2.o(item.name)
                            // return@apply leaves the activity block, so nothing after the
                            // permission request runs for this tap.
                            return@apply requestPermissions(
                                AppUtils.contactsPermissions, 30
                            )
                        }
                    }

                } else if (item.name == getString(R.string.calendar)) {

                    if (!common_ads.isLongPress) {
                        if (AppUtils.hasCalendarPermissions(itemView.context, itemView.context)) {
                            Intent(itemView.context, RestoreListActivity::class.java).apply {
                                putExtra("REQUIREDFOLDER", item.name)
                                itemView.context.startActivity(this)
                            }

                        } else {
                            c_2.o(item.name)
                            return@apply requestPermissions(
                                AppUtils.calendarPermissions, 40
                            )
                        }
                    }

                } else if (item.name == getString(R.string.callLogs)) {

                    if (!common_ads.isLongPress) {
                        if (AppUtils.hasCallLogPermissions(itemView.context, itemView.context)) {
                            Intent(itemView.context, RestoreListActivity::class.java).apply {
                                putExtra("REQUIREDFOLDER", item.name)
                                itemView.context.startActivity(this)
                            }

                        } else {
                            c_2.o(item.name)
                            return@apply requestPermissions(
                                AppUtils.callLogPermissions, 50
                            )
                        }
                    }

                } else if (item.name == getString(R.string.sms)) {

                    if (!common_ads.isLongPress) {
                        if (AppUtils.hasSmsPermissions(itemView.context, itemView.context)) {
                            Intent(itemView.context, RestoreListActivity::class.java).apply {
                                putExtra("REQUIREDFOLDER", item.name)
                                itemView.context.startActivity(this)
                            }

                        } else {
                            c_2.o(item.name)
                            return@apply requestPermissions(AppUtils.smsPermissions, 60)
                        }
                    }

                } else if (!common_ads.isLongPress) {
                    // The REQUIREDFOLDER extra carries the tapped entry's display name to
                    // RestoreListActivity.
                    Intent(itemView.context, RestoreListActivity::class.java).apply {
                        putExtra("REQUIREDFOLDER", item.name)
                        itemView.context.startActivity(this)
                    }

                } else {
                    // The entry is toggled first and then only its row is redrawn. The count below
                    // therefore already includes this change.
                    item.isSelected = !item.isSelected
                    adapter.notifyItemChanged(holder.adapterPosition)

                    // Example: photos is already selected and documents is tapped, so the count
                    // becomes 2 and z_2.q decides. If z_2.q is false, documents is toggled back
                    // and the count returns to 1.
                    if (adapter.getSelectedItems().size > 1) {
                        if (z_2.q(itemView.context)) {
                            updateTitleCounts()

                        } else {
                            // Selecting more than one item is not allowed here: undo and offer the upgrade
                            item.isSelected = !item.isSelected
                            adapter.notifyItemChanged(holder.adapterPosition)

                            // The dialog receives the adapter through MediaListRestoreAction1, and
                            // MediaListRestoreAction2 is passed without arguments.
                            showBuyDialog(
                                itemView.context,
                                itemView.context.getString(R.string.restoreAllTitle),
                                itemView.context.getString(R.string.restoreAllDesc),
                                RestoreActivity.selectedRestoreKey,
                                R.raw.black_diamond,
                                MediaListRestoreAction1(adapter),
                                MediaListRestoreAction2
                            )
                        }

                    } else updateTitleCounts()
                }
            }
        }

        /**
         * A long press opens the list or requests permissions for the four special entries and for
         * apps, whatever isLongPress holds. Any other entry switches on isLongPress and toggles
         * its own selection, so later taps go to the selection branch of onItemLongClick.
         */
        @SuppressLint("CheckResult", "NotifyDataSetChanged")
        fun onItemClick(
            model: FileListModel, adapter: MediaListAdapter, holder: DirectoryViewHolder
        ) {

            val activity = adapter.activity
            val itemView = holder.a

            activity.apply {

                if (model.name == getString(R.string.apks)) {
                    Common.currentRequestType = getString(R.string.apks)
                } else if (model.name == getString(R.string.photos)) {
                    Common.currentRequestType = getString(R.string.photos)
                } else if (model.name == getString(R.string.documents)) {
                    Common.currentRequestType = getString(R.string.documents)
                } else if (model.name == getString(R.string.audioFiles)) {
                    Common.currentRequestType = getString(R.string.audios)
                } else if (model.name == getString(R.string.archives)) {
                    Common.currentRequestType = getString(R.string.archives)
                } else if (model.name == getString(R.string.contacts)) {
                    Common.currentRequestType = getString(R.string.contacts)
                } else if (model.name == getString(R.string.calendar)) {
                    Common.currentRequestType = getString(R.string.calendar)
                } else if (model.name == getString(R.string.callLogs)) {
                    Common.currentRequestType = getString(R.string.callLogs)
                } else if (model.name == getString(R.string.sms)) {
                    Common.currentRequestType = getString(R.string.sms)

                } else if (model.name == getString(R.string.apps)) {
                    Common.currentRequestType = getString(R.string.apps)
                }

                if (model.name == getString(R.string.contacts)) {
                    if (AppUtils.hasContactsPermissions(itemView.context, itemView.context)) {
                        Intent(itemView.context, RestoreListActivity::class.java).apply {
                            putExtra("REQUIREDFOLDER", model.name)
                            itemView.context.startActivity(this)
                        }

                    } else {
                        c_2.o(model.name)
                        return@apply requestPermissions(
                            AppUtils.contactsPermissions, 30
                        )
                    }

                } else if (model.name == getString(R.string.calendar)) {
                    if (AppUtils.hasCalendarPermissions(itemView.context, itemView.context)) {
                        Intent(itemView.context, RestoreListActivity::class.java).apply {
                            putExtra("REQUIREDFOLDER", model.name)
                            itemView.context.startActivity(this)
                        }

                    } else {
                        c_2.o(model.name)
                        return@apply requestPermissions(
                            AppUtils.calendarPermissions,
                            40
                        )
                    }

                } else if (model.name == getString(R.string.callLogs)) {
                    if (AppUtils.hasCallLogPermissions(itemView.context, itemView.context)) {
                        Intent(itemView.context, RestoreListActivity::class.java).apply {
                            putExtra("REQUIREDFOLDER", model.name)
                            itemView.context.startActivity(this)
                        }

                    } else {
                        c_2.o(model.name)
                        return@apply requestPermissions(
                            AppUtils.callLogPermissions, 50
                        )
                    }

                } else if (model.name == getString(R.string.sms)) {
                    if (AppUtils.hasSmsPermissions(itemView.context, itemView.context)) {
                        Intent(itemView.context, RestoreListActivity::class.java).apply {
                            putExtra("REQUIREDFOLDER", model.name)
                            itemView.context.startActivity(this)
                        }

                    } else {
                        c_2.o(model.name)
                        return@apply requestPermissions(
                            AppUtils.smsPermissions, 60
                        )
                    }

                } else if (model.name == getString(R.string.apps)) {
                    // The apps entry opens its list directly and never starts selection.
                    Intent(itemView.context, RestoreListActivity::class.java).apply {
                        putExtra("REQUIREDFOLDER", model.name)
                        itemView.context.startActivity(this)
                    }

                } else {
                    // The flag is set before the toggle so that later taps select rather than
                    // navigate. Example: a long press on photos with nothing selected sets the
                    // flag, selects photos, gives a count of 1 and refreshes the title.
                    common_ads.isLongPress = true
                    model.isSelected = !model.isSelected
                    adapter.notifyItemChanged(holder.adapterPosition)

                    if (adapter.getSelectedItems().size > 1) {
                        if (z_2.q(itemView.context)) {
                            updateTitleCounts()

                        } else {
                            // Selecting more than one item is not allowed here: undo and offer the upgrade
                            common_ads.isLongPress = false
                            model.isSelected = !model.isSelected
                            adapter.notifyItemChanged(holder.adapterPosition)

                            showBuyDialog(
                                itemView.context,
                                itemView.context.getString(R.string.restoreAllTitle),
                                itemView.context.getString(R.string.restoreAllDesc),
                                RestoreActivity.selectedRestoreKey,
                                R.raw.black_diamond,
                                MediaListRestoreAction3(adapter),
                                MediaListRestoreAction4
                            )
                        }

                    } else updateTitleCounts()
                }
            }
        }
    }

    /** True when there are items other than contacts, calendar, call logs and SMS, and all of them are selected. */
    fun areAllSelected(): Boolean {
        // The same filter runs twice: once to require at least one ordinary entry and once to
        // check them all. With [photos selected, contacts] the result is true. With only contacts
        // and SMS the result is false.
        return activity.run {
            items.filterNot {
                it.name == getString(R.string.contacts) || it.name == getString(R.string.calendar) || it.name == getString(
                    R.string.callLogs
                ) || it.name == getString(R.string.sms)
            }.isNotEmpty() && items.filterNot {
                it.name == getString(R.string.contacts) || it.name == getString(R.string.calendar) || it.name == getString(
                    R.string.callLogs
                ) || it.name == getString(R.string.sms)
            }.all { it.isSelected }
        }
    }

    fun clearSelection() {
        // Every flag is cleared, including on the special entries, which binding would otherwise
        // still show as checked.
        items.forEachIndexed { _, fileListModel ->
            if (fileListModel.isSelected) {
                fileListModel.isSelected = false
            }
        }
        c()
        // The title is refreshed after the flags are cleared, so it reflects the empty selection.
        // Neither isLongPress nor inSelectionMode is reset here.
        activity.updateTitleCounts()
    }

    /**
     * JvmName gives this getter a different JVM name, because the default name would clash with
     * the getSelectedItems() function below.
     */
    val selectedItems @JvmName("selectedItemsList") get() = getSelectedItems()

    /**
     * Each call returns a new ArrayList, so callers can change the list without touching items.
     * The four special entries are left out even if their flag is set, and each item needs up to
     * four getString lookups.
     */
    fun getSelectedItems(): ArrayList<FileListModel> {
        return ArrayList(items.filter {
            it.isSelected && it.name != activity.getString(R.string.contacts) && it.name != activity.getString(
                R.string.calendar
            ) && it.name != activity.getString(R.string.callLogs) && it.name != activity.getString(
                R.string.sms
            )
        })
    }
}
