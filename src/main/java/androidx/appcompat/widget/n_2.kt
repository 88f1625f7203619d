package androidx.appcompat.widget

/** The ListUpdateCallback that forwards list updates to a RecyclerView adapter. */
typealias n_2 = androidx.recyclerview.widget.AdapterListUpdateCallback
