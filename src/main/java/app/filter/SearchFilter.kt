/*
 * Filters the item lists of several list adapters by a text query. The constructor stores an
 * adapter and an integer kind. performFiltering branches on that kind, casts the adapter back to
 * its type, and builds a new list of the items whose name or text contains the query, ignoring
 * case; an empty query returns every item. publishResults branches on the same kind, hands that
 * list to the adapter and asks it to redraw. Android's Filter runs performFiltering on a worker
 * thread and then publishResults on the main thread.
 */
package app.filter

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.messages.ConversationAdapter
import cloud.zalneren.backup.restore.base.ui.apk.ApkAdapter
import cloud.zalneren.backup.restore.base.ui.archives.MediaListAdapter
import cloud.zalneren.backup.restore.base.ui.documents.DocumentsAdapter
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.setting.SettingsListAdapter
import cloud.zalneren.backup.restore.sms.model.BaseModel
import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.sms.model.text
import cloud.zalneren.backup.restore.sms.ui.ListItem
import cloud.zalneren.backup.restore.utils.ExtensionModel
import cloud.zalneren.backup.restore.utils.FormatAdapter
import model.LanguageItem

/**
 * Filter shared by several list adapters; [filterKind] selects
 * which adapter [owner] is and how its items are matched.
 */
class SearchFilter : Filter {

    /**
     * Kinds 1, 2 and 3 pair with ApkAdapter, MediaListAdapter and DocumentsAdapter. Kinds 4 and 6
     * pair with SettingsListAdapter, 5 with ConversationAdapter, and any other value with
     * FormatAdapter.
     */
    val filterKind: Int
    /**
     * Typed Any? so one field can hold each adapter type. Every branch casts it back, so an
     * adapter that does not match filterKind throws ClassCastException at the first cast.
     */
    val owner: Any?


    constructor(adapter: RecyclerView.Adapter<*>, kind: Int) {
        // Nothing here checks the kind against the adapter's class; the pairing is only tested
        // when a branch casts owner.
        filterKind = kind
        owner = adapter
    }


    /**
     * Each branch returns a new list in FilterResults.values rather than the adapter's own list,
     * so publishResults can install it as the displayed list while the full list stays intact.
     * Only values is set.
     */
    override fun performFiltering(sequence: CharSequence?): FilterResults {

        when (filterKind) {
            1 -> {
                // Kotlin's toString on a null CharSequence? gives "null", so a null query is not
                // treated as empty and matches names containing the text null.
                val charSequence = sequence.toString()
                val arrayList: java.util.ArrayList<FileListModel> = java.util.ArrayList()
                // An empty query restores the full fileLists. Otherwise fileLists is searched,
                // case-insensitively, so deleting a character widens the result again.
                if (charSequence.isEmpty()) {
                    (owner as ApkAdapter).run {
                        arrayList.addAll(this.fileLists)
                    }
                } else {
                    for (fileListModel2 in (owner as ApkAdapter).fileLists) {

                        // Matching ignores case, so a query of "cam" keeps an item named
                        // "Camera.apk" and drops "notes.apk".
                        if (fileListModel2.name.contains(charSequence, true)) {
                            arrayList.add(fileListModel2)
                        }
                    }
                }
                val performFiltering2 = FilterResults()
                // publishResults kind 1 casts this value back to ArrayList<FileListModel>.
                performFiltering2.values = arrayList
                return performFiltering2
            }


            2 -> {
                val charSequence = sequence.toString()
                val arrayList: java.util.ArrayList<FileListModel> = java.util.ArrayList()
                // Same rule as kind 1, with allFiles as the full list.
                if (charSequence.isEmpty()) {
                    (owner as MediaListAdapter).run {
                        arrayList.addAll(this.allFiles)
                    }
                } else {
                    for (fileListModel2 in (owner as MediaListAdapter).allFiles) {

                        if (fileListModel2.name.contains(charSequence, true)) {
                            arrayList.add(fileListModel2)
                        }
                    }
                }
                val performFiltering2 = FilterResults()
                performFiltering2.values = arrayList
                return performFiltering2
            }

            3 -> {
                val charSequence = sequence.toString()
                val arrayList: java.util.ArrayList<FileListModel> = java.util.ArrayList()
                // Same rule as kind 1, with fileLists as the full list.
                if (charSequence.isEmpty()) {
                    (owner as DocumentsAdapter).run {
                        arrayList.addAll(this.fileLists)
                    }
                } else {
                    for (fileListModel2 in (owner as DocumentsAdapter).fileLists) {

                        if (fileListModel2.name.contains(charSequence, true)) {
                            arrayList.add(fileListModel2)
                        }
                    }
                }
                val performFiltering2 = FilterResults()
                performFiltering2.values = arrayList
                return performFiltering2
            }


            4 -> {
                val charSequence = sequence.toString()
                val arrayList = ArrayList<Any>()
                if (charSequence.isEmpty()) {
                    (owner as SettingsListAdapter).run {

                        arrayList.addAll(
                            this.items
                        )
                    }
                } else {
                    for (languageItem in (owner as SettingsListAdapter).items) {

                        // Every entry in items must be a LanguageItem with a non-null name.
                        // Otherwise the cast or the !! throws here, outside any catch.
                        if ((languageItem as LanguageItem).name!!.contains(charSequence, true)) {
                            arrayList.add(languageItem)
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = arrayList
                return filterResults
            }

            5 -> {
                // Unlike the other kinds, a null query throws here instead of becoming the text
                // "null".
                sequence!!
                val arrayList = ArrayList<Any>()
                // Items must be ConversationItem or Massage. Any other BaseModel fails the cast to
                // Massage in the else branch.
                for (baseModel in (owner as ConversationAdapter).backupItems) {
                    if (baseModel is ConversationItem) {

                        // text() must return non-null for every ConversationItem, or !! throws. A
                        // query of "hi" keeps a conversation whose text is "Hi there".
                        if (baseModel.item.text()!!.contains(sequence, true) as Boolean) {
                            arrayList.add(baseModel)
                        }
                    } else {

                        if ((baseModel as Massage).body.contains(sequence, true) as Boolean) {
                            arrayList.add(baseModel)
                        }
                    }
                }
                // For an empty query the result is rebuilt straight from backupItems, so it is the
                // full list in its original order whatever the loop above kept.
                if (sequence.length == 0) {
                    arrayList.clear()
                    (owner as ConversationAdapter).run {

                        arrayList.addAll(
                            this.backupItems
                        )
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = arrayList
                return filterResults
            }

            6 -> {

                val charSequence = sequence.toString()
                val arrayList = ArrayList<Any>()
                if (charSequence.isEmpty()) {
                    (owner as SettingsListAdapter).run {

                        arrayList.addAll(
                            this.items
                        )
                    }
                } else {
                    // As in kind 4, a non-empty query searches the full items list; here each item
                    // must be a ListItem.
                    for (listItem in (owner as SettingsListAdapter).items) {

                        // Kind 6 expects ListItem entries where kind 4 expects LanguageItem. Using
                        // the wrong kind for an adapter's items throws ClassCastException here.
                        if ((listItem as ListItem).name.contains(charSequence, true) as Boolean) {
                            arrayList.add(listItem)
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = arrayList
                return filterResults
            }


            else -> {
                // Reached for kind 0 and for every kind above 6.
                val charSequence = sequence.toString()
                val arrayList2 = ArrayList<ExtensionModel>()
                if (charSequence.isEmpty()) {
                    (owner as FormatAdapter).run {

                        arrayList2.addAll(this.list)
                    }
                } else {
                    // A non-empty query searches the full list; an empty one restores it.
                    for (extensionModel2 in (owner as FormatAdapter).list) {

                        // Every ExtensionModel needs a non-null name, or !! throws during
                        // filtering.
                        if (extensionModel2.name!!.contains(charSequence, true)) {
                            arrayList2.add(extensionModel2)
                        }
                    }
                }
                val filterResults4 = FilterResults()
                filterResults4.values = arrayList2
                return filterResults4
            }
        }
    }


    /**
     * Dispatches on filterKind exactly as performFiltering does, so the values cast here must
     * match the list type that branch built.
     */
    override fun publishResults(
        charSequence: CharSequence?,
        filterResults: FilterResults?
    ) {

        when (filterKind) {

            1 -> {
                try {
                    // When there are no results the displayed list is left as it was. Any cast or
                    // refresh exception is caught and only printed.
                    if ((if (filterResults != null) filterResults.values else null) != null) {
                        (owner as ApkAdapter).apply {
                            // apply returns the adapter, so refresh() runs after displayedFiles
                            // has been replaced.
                            this.displayedFiles =
                                (if (filterResults != null) filterResults.values else null) as ArrayList<FileListModel>
                        }.refresh()
                    }
                } catch (ex: java.lang.Exception) {
                    println(ex.message.toString())
                }
            }


            2 -> {
                try {
                    if ((if (filterResults != null) filterResults.values else null) != null) {
                        (owner as MediaListAdapter).apply {
                            this.displayedFiles =
                                (if (filterResults != null) filterResults.values else null) as ArrayList<FileListModel>
                        }.refresh()
                    }
                } catch (ex: java.lang.Exception) {
                    println(ex.message.toString())
                }
            }

            3 -> {
                try {
                    if ((if (filterResults != null) filterResults.values else null) != null) {
                        (owner as DocumentsAdapter).apply {
                            // DocumentsAdapter keeps its shown items in displayList rather than
                            // displayedFiles.
                            this.displayList =
                                (if (filterResults != null) filterResults.values else null) as ArrayList<FileListModel>
                        }.refresh()
                    }
                } catch (ex: java.lang.Exception) {
                    println(ex.message.toString())
                }
            }


            4 -> {
                (owner as SettingsListAdapter).apply {
                    // Both settingType cases assign filteredItems the same way. A null or
                    // non-ArrayList result falls back to the current filteredItems through as?,
                    // and refresh() runs in every case.
                    when (this.settingType) {
                        0 -> this.filteredItems =
                            (if (filterResults != null) filterResults.values else null) as? ArrayList<Any> ?: this.filteredItems
                        else -> this.filteredItems =
                            (if (filterResults != null) filterResults.values else null) as? ArrayList<Any> ?: this.filteredItems
                    }
                }.refresh()
            }

            5 -> {

                // A null FilterResults throws here; this branch has no catch.
                val filterResults2 = filterResults!!.values
                if (filterResults2 != null) {


                    val linkedList: List<BaseModel>
                    linkedList = filterResults2 as List<BaseModel>
                    (owner as ConversationAdapter).run {
                        // The adapter receives the list through updateItems; no refresh or notify
                        // call is made from this branch.
                        this.updateItems(linkedList)
                    }
                }

            }


            6 -> {
                try {
                    val filterResults2 = filterResults!!.values
                    if (filterResults2 != null) {
                        (owner as SettingsListAdapter).apply {
                            when (this.settingType) {
                                // A hard cast, unlike kind 4's as?. A wrong type throws and is
                                // caught below, so filteredItems is not replaced and refresh()
                                // does not run.
                                0 -> this.filteredItems = filterResults2 as ArrayList<Any>
                                else -> this.filteredItems = filterResults2 as ArrayList<Any>
                            }
                        }.refresh()
                    }
                } catch (ex: java.lang.Exception) {
                    println(ex.message.toString())
                }
            }


            else -> {
                (owner as FormatAdapter).apply {
                    // A result that is not an ArrayList keeps the previous filteredList. The
                    // redraw here is notifyDataSetChanged rather than refresh().
                    this.filteredList =
                        (if (filterResults != null) filterResults.values else null) as? ArrayList<ExtensionModel> ?: this.filteredList
                }.notifyDataSetChanged()
            }
        }
    }
}
