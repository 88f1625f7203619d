/*
 * Binds a list to a RecyclerView in one of two modes chosen by settingType. In mode 0 each row is
 * a LanguageItem showing a name and a flag, plus a tick when the name equals the text shown in
 * SettingsActivity.binding.text2. Other modes bind contacts, calendar events or call logs into
 * ItemViewHolder rows, with an icon chosen from Common.currentRequestType. The constructor copies
 * items into filteredItems, and binding and counting read only that copy. getFilter passes the
 * adapter to a SearchFilter.
 */
package cloud.zalneren.backup.restore.setting

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.ClickListener
import cloud.zalneren.backup.restore.sms.ui.CallLogModel
import cloud.zalneren.backup.restore.sms.ui.ContactModelItem2
import cloud.zalneren.backup.restore.sms.ui.EventModel
import cloud.zalneren.backup.restore.sms.ui.ItemViewHolder
import cloud.zalneren.backup.restore.sms.ui.ListItem
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.formatMassageDate
import app.filter.SearchFilter
import helpers.ActivityMessages
import model.LanguageItem
import app.diff.BaseRecyclerAdapter
import app.diff.BaseViewHolder

// settingType 0 lists languages, any other value lists backup items
class SettingsListAdapter(
    val items: ArrayList<out Any>,
    val settingType: Int
) : BaseRecyclerAdapter(),
    Filterable {

    /**
     * This is a copy made at construction, so later changes to items don't show until
     * filteredItems itself is replaced or changed.
     */
    var filteredItems: ArrayList<Any> = ArrayList(items)

    /**
     * Language rows get a SettingViewHolder whose views are looked up once here; other modes wrap
     * the inflated view_list_item row in an ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
        return when (settingType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.language_item_layout, parent, false)
                // ClickListener receives the holder itself, and each bind stores the current row's
                // item in settingItem.
                SettingViewHolder(view).apply {
                    titleView = view.findViewById<TextView>(R.id.tv_Name)
                    iconView = view.findViewById<ImageView>(R.id.flagImage)
                    arrowView = view.findViewById<ImageView>(R.id.tick_img)
                    view.setOnClickListener(
                        ClickListener(1, this)
                    )
                }
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_list_item, parent, false)
                ItemViewHolder(view)
            }

        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (settingType) {
            0 -> {
                // The casts rely on onCreateViewHolder having built the matching holder for the
                // same settingType; a list whose items are not LanguageItem throws
                // ClassCastException here.
                holder as SettingViewHolder
                val item = filteredItems[position] as LanguageItem
                holder.settingItem = item
                val name = item.name
                if (name != null) {
                    try {
                        holder.titleView?.text = name
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                }
                try {
                    // The !! throws if the flag view was not found; the catch prints the error and
                    // binding goes on to the tick.
                    holder.iconView!!.setImageResource(item.flagRes)
                } catch (e: Exception) {
                    println(e.toString())
                }
                // The language the settings screen shows for the saved code is compared with this
                // row's name. With nothing saved "English" is shown, so that row is ticked on first
                // launch. A failure here returns before the tick is touched.
                val selected = try {
                    val language = SettingsActivity.binding.text2.text
                    // name.toString() turns a null name into the text "null", so a row without a
                    // name is never ticked unless the shown language reads exactly that.
                    language.toString() == name.toString()
                } catch (e: Exception) {
                    println(e.toString())
                    return
                }
                val tickView = holder.arrowView
                try {
                    if (selected) {
                        // Recycled holders keep their last visibility, so both branches set it
                        // explicitly; otherwise a reused row could keep a stale tick.
                        tickView!!.visibility = View.VISIBLE
                    } else
                        tickView!!.visibility = View.GONE
                } catch (e: Exception) {
                    println(e.toString())
                }
            }

            else -> {
                holder as ItemViewHolder
                val item = filteredItems[position] as ListItem
                val currentRequestType = Common.currentRequestType
                val itemView = holder.itemView
                // The icon is picked by matching currentRequestType against three string
                // resources; if none matches, the image view keeps whatever it showed before.
                if (ActivityMessages.matchesString(itemView, R.string.contacts, currentRequestType)) {
                    holder.imageView.setImageResource(R.drawable.ic_contacts)
                } else if (ActivityMessages.matchesString(itemView, R.string.calendar, currentRequestType)) {
                    holder.imageView.setImageResource(R.drawable.ic_calendar)
                } else if (ActivityMessages.matchesString(itemView, R.string.callLogs, currentRequestType)) {
                    holder.imageView.setImageResource(R.drawable.ic_callogs)
                }
                // Items of any other type leave the row's text views as they were.
                when (item) {
                    is ContactModelItem2 -> {
                        holder.nameView.text = item.name

                        // A contact with no phones gets an empty string, which also clears a
                        // number left over from a recycled row.
                        val firstNumber = if (item.phones.isNotEmpty()) {
                            item.phones[0]
                        } else {
                            ""
                        }
                        holder.sizeView.text = firstNumber
                    }

                    is EventModel -> {


                        holder.nameView.text = item.name
                        holder.descView.text = item.description
                        // The same start time is formatted twice: the false-flag form fills the
                        // date column, and the true-flag forms of start and end build the range
                        // below.
                        holder.dateTimeView.text = formatMassageDate(
                            holder.itemView.context, item.startTime, false
                        )

                        val startDate = formatMassageDate(
                            holder.itemView.context, item.startTime, true
                        )
                        val endDate = formatMassageDate(
                            holder.itemView.context, item.endTime, true
                        )
                        // The two dates are joined with a bare hyphen and no spaces.
                        holder.sizeView.text = "$startDate-$endDate"
                    }

                    is CallLogModel -> {
                        holder.nameView.text = item.number
                        // The duration is split into hours, minutes and seconds; for example, 3725
                        // gives 1, 125 / 60 = 2 and 5, shown as "01:02:05", and 100 or more hours
                        // print more than two digits.
                        val hours: Long = item.duration / 3600
                        val minutes = item.duration % 3600 / 60
                        val seconds = item.duration % 60
                        holder.descView.text =
                            String.format("%02d:%02d:%02d", hours, minutes, seconds)
                        // Only type 1 shows the incoming label; every other type value shows the
                        // outgoing label.
                        holder.dateTimeView.text = if (item.type == 1) {
                            holder.itemView.context.getString(R.string.incommingCall)
                        } else {
                            holder.itemView.context.getString(R.string.outgoingCall)
                        }
                        holder.sizeView.text = formatMassageDate(
                            holder.itemView.context, item.date, false
                        )
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return when (settingType) {
            0 -> {
                // In language mode every count request also logs the current filtered size.
                Log.d("Filter", "Size:${filteredItems.size}")
                filteredItems.size
            }

            else -> {
                filteredItems.size
            }
        }
    }

    /**
     * Each call builds a new SearchFilter from this adapter and a mode number chosen by
     * settingType.
     */
    override fun getFilter(): Filter {
        return when (settingType) {
            0 -> SearchFilter(this, 4)
            else -> SearchFilter(this, 6)
        }
    }
}
