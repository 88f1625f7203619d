package app.diff

/** The part of both lists still to be compared: old [oldListStart, oldListEnd), new [newListStart, newListEnd). */
class Range {
    @JvmField var oldListStart = 0
    @JvmField var oldListEnd = 0
    @JvmField var newListStart = 0
    @JvmField var newListEnd = 0

    fun oldSize(): Int = oldListEnd - oldListStart

    fun newSize(): Int = newListEnd - newListStart
}
