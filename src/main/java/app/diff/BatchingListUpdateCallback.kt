package app.diff

import androidx.recyclerview.widget.ListUpdateCallback

/** androidx's BatchingListUpdateCallback under the short call names updateItems uses. */
class BatchingListUpdateCallback(callback: ListUpdateCallback) :
    androidx.recyclerview.widget.BatchingListUpdateCallback(callback) {

    fun insert(position: Int, count: Int) = onInserted(position, count)

    fun remove(position: Int, count: Int) = onRemoved(position, count)

    fun move(fromPosition: Int, toPosition: Int) = onMoved(fromPosition, toPosition)

    fun change(position: Int, count: Int, payload: Any?) = onChanged(position, count, payload)
}
