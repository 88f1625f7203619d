package app.diff

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The list adapter every list of the app extends. Rows are made from the RecyclerView itself (the
 * parent RecyclerView hands to onCreateViewHolder); refresh and c redraw every row.
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    abstract fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        onCreateViewHolder(parent as RecyclerView)

    fun refresh() = notifyDataSetChanged()

    fun c() = notifyDataSetChanged()
}
