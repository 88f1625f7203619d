package app.diff

import android.view.View

/** [BaseViewHolder] under its short name, with the row view as [a]. */
open class n1_2(@JvmField val a: View) : BaseViewHolder(a)
