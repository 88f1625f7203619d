package app.diff

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder every list of the app extends. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
