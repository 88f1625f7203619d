package app.diff

import androidx.recyclerview.widget.RecyclerView

/** [BaseRecyclerAdapter] under its short names: a the row count, e binds a row, f makes one. */
abstract class n0_2 : BaseRecyclerAdapter() {

    abstract fun a(): Int

    abstract fun e(holder: n1_2, position: Int)

    abstract fun f(parent: RecyclerView): n1_2

    override fun getItemCount(): Int = a()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = e(holder as n1_2, position)

    override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder = f(parent)
}
