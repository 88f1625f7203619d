package app.diff

/**
 * The middle snake of a range: from (startX, startY) to (endX, endY), one non-diagonal step and a
 * run of equal items; reverse when found by the backward search, where the step sits at the end.
 */
class Snake {
    @JvmField var startX = 0
    @JvmField var startY = 0
    @JvmField var endX = 0
    @JvmField var endY = 0
    @JvmField var reverse = false

    fun diagonalSize(): Int = minOf(endX - startX, endY - startY)
}
